/*
 * Opens EditProfileActivity for a result with request code 501, passing the shown name, contact
 * and picture URL as extras. It then marks the host HomeActivity as having a child activity open.
 */
package app.profile2;

import android.content.Intent;
import android.view.View;

import com.garnorio.safeme_serverless_android.ui.EditProfile.EditProfileActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class EditProfileClickListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;

        public EditProfileClickListener(ProfileFragment fragment)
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
            Intent editProfileIntent = new Intent(fragment.getContext(), EditProfileActivity.class);
            editProfileIntent.putExtra("name", fragment.nameText.getText());
            // A contact text of exactly "-" is sent as an empty string. Any other text, including
            // an empty one, is passed on as shown.
            editProfileIntent.putExtra("contact", "-".contentEquals(fragment.contactText.getText()) ? "" : fragment.contactText.getText());
            editProfileIntent.putExtra("profilepicture", fragment.profileImageUrl);
            fragment.startActivityForResult(editProfileIntent, 501);
            ((HomeActivity) fragment.getActivity()).setChildActivityOpen(true);
        }
    }
