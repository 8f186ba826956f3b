/*
 * Carries one reset outcome: a success flag and a message that the fragment shows on failure.
 */
package app.resetpassword;

public class ResetResult {
    public boolean success;
    public String message;
    public ResetResult(boolean success, String message){
        this.success = success;
        this.message = message;
    }
}
