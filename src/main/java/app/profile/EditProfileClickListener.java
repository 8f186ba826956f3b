/*
 * Closes the profile editing screen on click and clears its loading state.
 */
package app.profile;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.EditProfile.EditProfileActivity;

/**
 * Finishes the edit profile screen.
 */

public final class EditProfileClickListener implements View.OnClickListener {
	public final EditProfileActivity activity;


	public EditProfileClickListener(final EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(final View view) {
		EditProfileActivity a = activity;
		// finish only schedules the close, so setLoading still runs on the live activity.
		a.finish();
		a.setLoading(false);
	}
}
