/*
 * Collects user feedback made of a type, which starts as Issue, and a free-text description, and
 * allows submission only within word and length limits. A TextWatcher keeps canSubmit, tooShort,
 * the character counter and the submit button's alpha in step with the description, while the
 * submit, type-menu and back actions go to listeners that are given this activity. Three
 * FeedbackViewModel LiveData streams drive the screen: loading swaps the spinner and button,
 * response returns RESULT_OK or shows a retry snackbar, and httpStatus sends the user to
 * MainActivity on 401. onCreate runs inside a TraceMachine trace, and onStart and onStop report to
 * ApplicationStateMonitor.
 */
package com.garnorio.safeme_serverless_android.ui.Feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;

import app.ui.feedback.BackClickListener;
import app.ui.feedback.FeedbackViewModel;
import app.ui.feedback.ShowTypeMenuClickListener;
import app.ui.feedback.SubmitFeedbackClickListener;
import app.ui.widgets.RetrySnackbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.FeedbackResponse;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

@Instrumented
public class FeedbackActivity extends AppCompatActivity implements TraceFieldInterface {

    /**
     * Obtained in onCreate; its loading, response and httpStatus streams are observed there.
     */
    public FeedbackViewModel feedbackViewModel;
    public InputView feedbackTypeInput;
    public EditText descriptionEdit;
    public TextView charCountView;
    /**
     * Set only by the description watcher, and starts false, so an untouched form counts as not
     * submittable.
     */
    public boolean canSubmit = false;
    public Button submitButton;
    public ProgressBar loadingBar;
    /**
     * Starts true for the empty description and stays true while the description splits into fewer
     * than three tokens.
     */
    public boolean tooShort = true;

    /**
     * Required by TraceFieldInterface; the given trace is ignored.
     */
    @Override
    public void _nr_setTrace(Trace trace) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opens a trace named after the activity; the TraceMachine.exitMethod call at the end of
        // onCreate closes the method entered below.
        TraceMachine.startTracing("FeedbackActivity");
        // Retry entering the trace until it succeeds
        while (true) {
            try {
                TraceMachine.enterMethod(null, "FeedbackActivity#onCreate", null);
                break;
            } catch (NoSuchFieldError e) {
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        feedbackViewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);

        feedbackTypeInput = findViewById(R.id.feedback_type);
        descriptionEdit = findViewById(R.id.description);
        charCountView = findViewById(R.id.char_count);
        loadingBar  = findViewById(R.id.loading);
        submitButton = findViewById(R.id.submit);

        // The type cannot be typed in; it changes only through the menu opened by tapping
        // type_view.
        feedbackTypeInput.setEditable(false);
        feedbackTypeInput.setText("Issue");
        feedbackViewModel.loading.observe(this, new Observer() {
            @Override
            public void onChanged(Object res) {
                // Unboxes the Boolean; loading true shows the spinner in place of the submit
                // button.
                Boolean loading = (Boolean) res;
                if (loading) {
                    loadingBar.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                }
            }
        });
        feedbackViewModel.response.observe(this, new Observer() {
            @Override
            public void onChanged(Object res) {
                FeedbackResponse response = (FeedbackResponse)res;
                // On success, an empty result intent with RESULT_OK is set, and the screen closes
                // through the framework's back handling.
                if (response.getSuccess()) {
                    Intent returnIntent = new Intent();
                    setResult(Activity.RESULT_OK, returnIntent);
                    invokeSuperBackPressed();
                }
                else {
                    // The failure message is attached to whichever view currently has focus.
                    new RetrySnackbar(getCurrentFocus(), response.getMessage(), -1, null, FeedbackActivity.this);
                }
            }
        });
        feedbackViewModel.httpStatus.observe(this, new Observer() {
            @Override
            public void onChanged(Object res) {
                Integer errorCode = (Integer)res;
                // A status of 0 means no error, and nothing is shown for it.
                if (errorCode != 0) {
                    if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.safe_toast,
                                (ViewGroup) findViewById(R.id.safe_toast_container));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("You need to log in again.");

                        Toast toast = new Toast(FeedbackActivity.this);
                        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();

                        Intent intent = new Intent(FeedbackActivity.this, MainActivity.class);
                        // Clears the task and makes MainActivity its root, so back cannot return
                        // to this form; return stops the handler after finish.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        return;
                    } else {
                        try {
                            // An IllegalArgumentException from RetrySnackbar is swallowed, and the
                            // message is dropped.
                            new RetrySnackbar(getCurrentFocus(),"Network Error. Please Try Again.", -1, null, FeedbackActivity.this);
                        }  catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        });

        findViewById(R.id.type_view).setOnClickListener(new ShowTypeMenuClickListener(this));
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Words are counted by splitting on single non-word characters, and split drops
                // trailing empty tokens. For example, "fix the app." has 12 characters and 3
                // tokens, so canSubmit becomes true, while an empty description gives 1 token.
                int len = s.toString().length();
                int wordCount = s.toString().split("\\W").length;
                canSubmit = (wordCount >= 3) && (len <= 2000);
                // Shows, for example, "150/2000". The counter turns red once the length passes
                // 2000, the same limit that makes canSubmit false.
                charCountView.setText(""+len+"/2000");
                if (canSubmit) submitButton.setAlpha(1.0f);
                else submitButton.setAlpha(0.5f);
                if (len > 2000) charCountView.setTextColor(getResources().getColor(R.color.red));
                else charCountView.setTextColor(getResources().getColor(R.color.hint_text_color));
                // Recomputes the same token count as above; canSubmit is false whenever this is
                // true.
                tooShort = (s.toString().split("\\W").length < 3);
            }
        });
        // Submission is left to the listener, which is given this activity and so can reach
        // canSubmit, tooShort and the inputs.
        submitButton.setOnClickListener(new SubmitFeedbackClickListener(this));

        Toolbar t = (Toolbar)findViewById(R.id.toolbar);
        t.setBackPressedListener(new BackClickListener(this));
        TraceMachine.exitMethod();
    }


    /**
     * Closes the screen with the framework's back behaviour after a successful submit.
     */
    private void invokeSuperBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reports the start after super.onStart so the monitor can count this activity as visible.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, reporting that the activity is no longer visible.
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
