/*
 * Outcome of one auth step: a success flag and a message or marker.
 */
package app.auth.verify;

public class AuthResult {
    public boolean success;
    public String message;
    public AuthResult(boolean success,String message){
        this.success=success;
        this.message=message;
    }
}
