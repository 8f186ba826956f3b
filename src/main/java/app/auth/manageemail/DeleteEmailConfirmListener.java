/*
 * Asks the user to confirm removing a secondary email before anything is deleted. A click builds a
 * DeleteEmailClickListener for the same email and hands it to a ChoiceDialog with Cancel and
 * Delete buttons, so the delete request is started from that listener rather than here.
 */
package app.auth.manageemail;

import android.text.Html;
import android.text.SpannableString;
import android.view.View;

import app.ui.ChoiceDialog;

import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;

public class DeleteEmailConfirmListener implements View.OnClickListener {

    public final ManageEmailActivity activity;
    public final String email;

    public DeleteEmailConfirmListener(ManageEmailActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(View view) {
        String str = email;
        DeleteEmailClickListener onClickDelete = new DeleteEmailClickListener(this, str);
        // The address is wrapped in <b> tags and the whole string goes through Html.fromHtml, so
        // it shows in bold; the email is inserted unescaped.
        StringBuilder appendString = new StringBuilder("Are you sure you want to delete <b>").append(email).append("</b> from secondary email ID list?");
        String str2 = appendString.toString();
        SpannableString delPrompt = SpannableString.valueOf(Html.fromHtml(str2));
        ChoiceDialog choiceDialog = new ChoiceDialog(onClickDelete, "", delPrompt, "Cancel", "Delete", true);
        choiceDialog.show(activity.getSupportFragmentManager(), "a");
    }
}
