/*
 * Success flag and message that the fragment's profileResult observer turns into a snackbar.
 */
package app.profile2;

public class ProfileResult {
    public boolean success;
    public String message;

    public ProfileResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
