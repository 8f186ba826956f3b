/*
 * Result of a local input check; the constructor taking a message always marks it invalid.
 */
package app.auth.verify;

public class ValidationResult {
    public String message;
    public boolean valid;

    public ValidationResult(String m){
        message=m;
        valid=false;
    }

    public ValidationResult(boolean v){
        message=null;
        valid= v;
    }
}
