package app.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnorio.safeme_serverless_android.ui.EditProfile.EditProfileActivity;

/**
 * Edit-profile name field: any edit clears the error mark, and a valid name shows the checkmark.
 */
public class NameInputListener implements TextWatcher {
	public final EditProfileActivity activity;

	public NameInputListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		activity.nameInput.setError(false);
		activity.nameInput.setChecked(activity.validator.isValidName(editable.toString()));
	}
}
