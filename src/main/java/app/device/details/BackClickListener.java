/*
 * Makes a toolbar back control act like the system back key; requireNonNull throws if the fragment
 * has no activity when clicked.
 */
package app.device.details;

import android.view.View;

import java.util.Objects;

public final class BackClickListener implements View.OnClickListener {
	public final ControlDetailsFragment fragment;


	public BackClickListener(final ControlDetailsFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	final public void onClick(final View v) {
		ControlDetailsFragment f = fragment;
		Objects.requireNonNull(f.getActivity()).onBackPressed();
	}
}
