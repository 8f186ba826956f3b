/*
 * Closes the activity held by a SubmitHandler with a RESULT_OK result, then triggers that
 * activity's back press.
 */
package app.quiz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garnorio.safeme_serverless_android.ui.Quiz.QueryActivity.SubmitHandler;

public final class ReturnResultClickListener implements View.OnClickListener {

    public final SubmitHandler owner;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // Uri.parse needs a non-null edition, or building the result throws before the activity
        // closes.
        intent.setData(Uri.parse(owner.activity.edition));
        // The edition string goes back as the intent data before the activity closes.
        owner.activity.setResult(Activity.RESULT_OK, intent);
        // setResult must come before the back press, because the result is handed to the caller
        // when the activity finishes.
        owner.activity.onBackPressed();
    }

    public ReturnResultClickListener(SubmitHandler handler) {
        this.owner = handler;
    }
}
