/*
 * Submit handler for the feedback screen, driven by the activity's tooShort and canSubmit flags.
 * It either shows a custom bottom toast asking for more words or starts the send. Sending hides
 * the keyboard, sets loading and builds the API from the shared Retrofit instance. It then
 * registers a FeedbackSubmitObserver on the token LiveData, and that observer makes the request
 * once a token arrives.
 */
package app.ui.feedback;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.network.ApiService;

import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.Feedback.FeedbackActivity;

public final class SubmitFeedbackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    @Override
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = this.activity;
        // tooShort is checked first, so the warning wins even when canSubmit is also set. When
        // neither flag is set the click does nothing.
        if (feedbackActivity.tooShort) {
            LayoutInflater inflater = feedbackActivity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.safe_toast, (ViewGroup) feedbackActivity.findViewById(R.id.safe_toast_container));
            final TextView text = layout.findViewById(R.id.text);
            text.setText("Enter minimum 3 words to submit feedback");
            Toast toast = new Toast(feedbackActivity);
            // Anchored to the bottom, stretched across the width, with no offset.
            int gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } else if (feedbackActivity.canSubmit) {
            Context context = feedbackActivity.getApplicationContext();
            // The keyboard is hidden using the focused view's window token (the button's, when
            // nothing holds focus) before the request starts.
            View currentFocus = feedbackActivity.getCurrentFocus();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow((currentFocus != null ? currentFocus : view).getWindowToken(), 0);
            FeedbackViewModel model = feedbackActivity.feedbackViewModel;
            String type = feedbackActivity.feedbackTypeInput.getText();
            String description = feedbackActivity.descriptionEdit.getText().toString();
            Context context2 = feedbackActivity.getApplicationContext();
            // Loading is set before the token fetch, so progress shows while both the token and
            // the request are pending.
            model.loading.postValue(Boolean.TRUE);
            ApiService api = AnalyticsProvider.getRetrofit().create(ApiService.class);
            // observeForever binds the observer to no lifecycle, so it receives token values
            // whatever state the activity is in.
            StringHelper.fetchToken(context2).tokens.observeForever(new FeedbackSubmitObserver(model, api, type, description));
        }
    }

    public SubmitFeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }
}
