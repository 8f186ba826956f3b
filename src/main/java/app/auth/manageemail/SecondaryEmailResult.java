/*
 * Carries the outcome of a secondary-email request: a success flag, the message to show, and a
 * type naming the step.
 */
package app.auth.manageemail;

public class SecondaryEmailResult {

    public boolean success;
    public String message;
    public String type;

    public SecondaryEmailResult(boolean success, String message, String type) {
        this.success = success;
        this.message = message;
        this.type = type;
    }
}
