/*
 * Asks the user to confirm signing out through a ChoiceDialog whose click handler is a
 * LogoutClickListener for the same fragment.
 */
package app.profile2;

import android.view.View;

import app.ui.ChoiceDialog;

public final class SignOutPromptClickListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;

        public SignOutPromptClickListener(ProfileFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view)
        {
            invoke(fragment, view);
        }

        private void invoke(ProfileFragment fragment, View view)
        {
            ChoiceDialog choiceDialog = new ChoiceDialog(new LogoutClickListener(fragment),
                    "Are you sure you want to Sign Out?",
                    "Cancel",
                    "Sign Out", true);
            // The dialog is shown through the activity's support fragment manager under the tag
            // "a", so it belongs to the activity rather than to the fragment.
            choiceDialog.show(fragment.getActivity().getSupportFragmentManager(), "a");
        }
    }
