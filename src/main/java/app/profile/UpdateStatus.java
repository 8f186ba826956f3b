/*
 * Carries whether a profile update succeeded and a message to show.
 */
package app.profile;

public class UpdateStatus {
	public boolean success;
	public String message;

	public UpdateStatus(boolean success, String message) {
		this.success = success;
		this.message = message;
	}
}
