package app.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnorio.safeme_serverless_android.ui.EditProfile.EditProfileActivity;

/**
 * Edit-profile contact field: any edit clears the error mark, and a valid non-empty number shows
 * the checkmark.
 */
public class ContactInputListener implements TextWatcher {
	public final EditProfileActivity activity;

	public ContactInputListener(EditProfileActivity activity) {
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
		String contact = editable.toString();
		activity.contactInput.setError(false);
		activity.contactInput.setChecked(!contact.isEmpty() && activity.validator.isValidPhone(contact));
	}
}
