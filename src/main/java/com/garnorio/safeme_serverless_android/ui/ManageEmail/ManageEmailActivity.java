/*
 * Shows the user's primary email and their secondary emails, and adds a secondary email in two
 * steps: request a code, then verify it. onCreate binds the views, attaches listener objects that
 * receive this activity, and observes the view model's LiveData streams. Each onResume reloads the
 * profile, which rebuilds the secondary email list. The submit button's text doubles as state:
 * while it shows the verify string, a code is pending, and back asks to cancel instead of leaving.
 * emailVerified records a completed verification and decides the result returned to the caller.
 */
package com.garnorio.safeme_serverless_android.ui.ManageEmail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.Validator;
import app.ui.ChoiceDialog;
import app.auth.manageemail.DeleteEmailConfirmListener;
import app.auth.manageemail.EmailInputListener;
import app.auth.manageemail.EmailRefreshListener;
import app.auth.manageemail.ManageEmailViewModel;
import app.auth.manageemail.NoopClickListener;
import app.auth.manageemail.RetryClickListener;
import app.auth.manageemail.SecondaryEmailResult;
import app.auth.manageemail.ShowLoadingClickListener;
import app.auth.manageemail.SubmitClickListener;
import app.auth.manageemail.VerificationInputListener;
import app.auth.manageemail.VerificationResult;
import app.ui.widgets.CustomTypefaceSpan;
import app.ui.widgets.DoneDialog;
import app.ui.widgets.RetrySnackbar;

import com.dd.ShadowLayout;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.ProfileData;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * Activity for managing the user's primary and secondary email addresses.
 */
@Instrumented
public class ManageEmailActivity extends AppCompatActivity implements TraceFieldInterface {
    public ManageEmailViewModel viewModel;
    public TextView primaryEmailView;
    public LinearLayout secondaryEmailsLayout;
    public TextView messageView;
    public TextView addEmailView;
    public InputView emailInput;
    public InputView verificationInput;
    public ShadowLayout buttonLayout;
    public Button submitButton;
    public Validator inputValidator;
    public ProgressBar progressBar;
    public ProgressBar loadingProgressBar;
    public TextView emptyStateView;
    public ScrollView contentScrollView;
    /**
     * Set from the last loaded profile and read on a successful verification so an address already
     * listed is not added twice.
     */
    public List<String> secondaryEmails;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once any address finishes verification during this session; onBackPressed turns it into
     * RESULT_OK, otherwise RESULT_CANCELED.
     */
    public boolean emailVerified;

    /**
     * Hides the add email view if there are already 4 secondary emails added, otherwise shows
     * it while the email input is hidden.
     *
     * @param manageEmailActivity Activity which manages the email and secondary email.
     */
    public static void updateAddEmailVisibility(ManageEmailActivity manageEmailActivity) {
        // Counts inflated rows in the layout, not the secondaryEmails list, so rows added after
        // verification count too. With fewer than 4 rows and the input still open, the add link is
        // left as it is.
        if (manageEmailActivity.secondaryEmailsLayout.getChildCount() >= 4) {
            manageEmailActivity.addEmailView.setVisibility(View.GONE);
        } else if (manageEmailActivity.emailInput.getVisibility() == View.GONE) {
            manageEmailActivity.addEmailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initiates the secondary email view for each secondary email and attaches it to
     * secondaryEmailsLayout.
     *
     * @param manageEmailActivity Activity which manages the email and secondary email.
     * @param email               Secondary email of the applicant.
     */
    public static void addSecondaryEmailView(ManageEmailActivity manageEmailActivity,
                                             String email) {
        LayoutInflater inflater = manageEmailActivity.getLayoutInflater();
        // Inflated without a parent, so the row takes no layout params from secondaryEmailsLayout
        // until addView attaches it.
        LinearLayout email_view = (LinearLayout) inflater.inflate(R.layout.item_email, null);
        TextView emailTextView = email_view.findViewById(R.id.email_text_view);
        emailTextView.setText(email);
        ImageView deleteIcon = email_view.findViewById(R.id.delete_icon);
        // Each row gets its own delete listener bound to its address, so a tap acts on that email
        // only.
        deleteIcon.setOnClickListener(new DeleteEmailConfirmListener(manageEmailActivity, email));
        manageEmailActivity.secondaryEmailsLayout.addView(email_view);
    }

    /**
     * Undoes the switch made when a code is sent: the button text goes back to the send string,
     * which also sends onBackPressed down its normal leave path again.
     */
    public final void resetVerificationState() {
        submitButton.setText(getResources().getString(R.string.sendotp));
        verificationInput.setText("");
        verificationInput.setVisibility(View.GONE);
        emailInput.setEditable(true);
    }

    /**
     * Returns a result holding error messages only when some check fails; otherwise the two-flag
     * constructor marks both inputs valid.
     */
    public final VerificationResult validateInputs(final String emailId, final String code) {
        String usernameBlank = null;
        String verificationCodeBlank = null;
        boolean validUsername = true, validVerificationCode = true;
        if (!inputValidator.isValidEmail(emailId,
                getApplicationContext(), true)) {
            usernameBlank = getResources(). getString(R.string.error_username);
            validUsername = false;
        }
        // The code is reported invalid only when it is non-null and isSixDigits rejects it, so
        // callers validating the email alone can pass null.
        if (!inputValidator.isSixDigits(code) && code != null) {
            verificationCodeBlank = getResources().getString(R.string.error_code);
            validVerificationCode = false;
        }
        // One combined result carries both messages, so showValidationErrors can flag both fields
        // at once.
        if (!validUsername || !validVerificationCode) {
            return new VerificationResult(usernameBlank, verificationCodeBlank, validUsername,
                    validVerificationCode);
        }
        return new VerificationResult(validUsername, validVerificationCode);
    }

    /**
     * Asks to cancel the pending verification when resCode is 1, otherwise requests a
     * verification code for the entered email.
     */
    public final void handleSubmitAction(final int resCode) {
        // resCode 1 is the cancel path, used by onBackPressed while a code is pending; any other
        // value requests a code for the typed email.
        if (resCode == 1) {
            SpannableString spannable = new SpannableString(getResources().
                    getString(R.string.cancel_verification) + emailInput.getText() + "\n");
            CustomTypefaceSpan boldSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(
                    getApplicationContext(), R.font.poppins_semibold));
            // The bold span covers the email plus the trailing newline, measured from the end.
            // With a 20-character prefix and a 15-character email the string is 36 long, so the
            // span runs from 20 to 36.
            spannable.setSpan(boldSpan, spannable.length() - emailInput.getText().length() - 1,
                    spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Confirming runs RetryClickListener with this activity; Cancel leaves the pending
            // verification in place.
            ChoiceDialog choiceDialog = new ChoiceDialog(new RetryClickListener(this),
                    getResources().getString(R.string.cancel_verification_title),
                    spannable,
                    getResources().getString(R.string.ok),
                    getResources().getString(R.string.cancel));
            choiceDialog.show(getSupportFragmentManager(), "a");
        } else {
            // The type argument "email" with a null code asks for a code to be sent. A success
            // with type "email" comes back through resultLiveData and switches the screen to
            // verify mode.
            viewModel.submitVerification(getApplicationContext(),
                    "email", emailInput.getText(), null);
        }
    }

    /**
     * Sets the visibility of the inputs and the submit button.
     *
     * @param visible Boolean flag for the state of the visibility
     */
    public final void setInputsVisible(boolean visible) {
        // Both inputs are cleared whether showing or hiding, so reopening the form never shows
        // stale text.
        emailInput.setText("");
        verificationInput.setText("");
        emailInput.setVisibility(visible ? View.VISIBLE : View.GONE);
        buttonLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The add link is always the opposite of the input form, so exactly one of the two is
        // shown after this call.
        addEmailView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public final void showValidationErrors(VerificationResult result) {
        // The email error claims focus first; the verification input takes focus only when the
        // email had no error.
        boolean focusOnVerification = false;
        if (result.primaryEmail != null) {
            emailInput.setError(true);
            emailInput.setErrorMessage(result.primaryEmail);
            emailInput.getFocus();
            focusOnVerification = true;
        }
        if (result.otpCode != null) {
            verificationInput.setError(true);
            verificationInput.setErrorMessage(result.otpCode);
            if (!focusOnVerification) {
                verificationInput.getFocus();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Compares against the verify string to tell whether a code is pending, because no
        // separate flag tracks that state.
        if (submitButton.getText().toString().equals(getResources().getString(R.string.verify))) {
            handleSubmitAction(1);
        } else {
            Intent result = new Intent();
            // An empty Intent is still passed so the caller gets a result code, with no extras
            // attached.
            setResult(emailVerified ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("ManageEmailActivity");

        // Repeats the call until it returns without NoSuchFieldError; any other throwable
        // propagates out of onCreate.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "ManageEmailActivity#onCreate", null);
                break;
            } catch (NoSuchFieldError e) {
                // retry until tracing is entered
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_email);
        // The provider keeps the view model across configuration changes, so the observers below
        // re-attach to the same LiveData after a rotation.
        viewModel = new ViewModelProvider(this).get(ManageEmailViewModel.class);
        inputValidator = new Validator();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar arrow goes through onBackPressed, so it gets the same cancel prompt and
        // result handling as the system back key.
        toolbar.setBackPressedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        primaryEmailView = findViewById(R.id.primary_email);
        secondaryEmailsLayout = findViewById(R.id.secondary_emails_layout);
        messageView = findViewById(R.id.message);
        addEmailView = findViewById(R.id.add_email);
        emailInput = findViewById(R.id.email_layout);
        verificationInput = findViewById(R.id.verification_layout);
        buttonLayout = findViewById(R.id.button_layout);
        submitButton = findViewById(R.id.submit_btn);
        progressBar = findViewById(R.id.progress_bar);
        loadingProgressBar = findViewById(R.id.loading);
        emptyStateView = findViewById(R.id.empty_state);
        contentScrollView = findViewById(R.id.content);

        /**
         * Listens when the click event is been initiated in add email.
         */
        addEmailView.setOnClickListener(new ShowLoadingClickListener(this));
        /**
         * Listens when the applicant clicks to submit the action
         */
        submitButton.setOnClickListener(new SubmitClickListener(this));
        SpannableString text = new SpannableString(getResources().
                getString(R.string.manage_emails_message));
        // Colors characters 4 through 13 of the message string; the offsets are fixed, so a
        // shorter translation would make setSpan throw.
        text.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.color_enterprise)),
                4, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(text);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_bar_color);

        /**
         * Listens when the applicant tried to get a new state of the Screen.
         */
        swipeRefreshLayout.setOnRefreshListener(new EmailRefreshListener(this));
        // Drives the page-level progress bar; null values are ignored and leave the bar as it is.
        viewModel.loadingLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object isLoading) {
                if (isLoading != null) {
                    if ((boolean) isLoading) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The submit spinner replaces the button while a request runs, which blocks a second tap
        // until loading ends.
        viewModel.submitLoadingLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object isLoading) {
                if (isLoading != null) {
                    if ((boolean) isLoading) {
                        loadingProgressBar.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                    } else {
                        loadingProgressBar.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        viewModel.resultLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                SecondaryEmailResult result = (SecondaryEmailResult) t;
                if (result != null) {
                    if (!result.success) {
                        // Type "423" resets the whole form and hides it, as well as showing the
                        // message; other failures only show the message and keep the inputs as
                        // typed.
                        if (result.type.equals("423")) {
                            resetVerificationState();
                            setInputsVisible(false);
                            new RetrySnackbar(contentScrollView, result.message, 5000, null,
                                    ManageEmailActivity.this);
                        } else {
                            new RetrySnackbar(contentScrollView, result.message,
                                    -1, null,
                                    ManageEmailActivity.this);
                        }
                    } else if (result.type.equals("email")) {
                        new RetrySnackbar(contentScrollView,
                                getResources().getString(R.string.verification_code_sent),
                                -1, null,
                                ManageEmailActivity.this);
                        submitButton.setText(getResources().getString(R.string.verify));
                        verificationInput.setVisibility(View.VISIBLE);
                        emailInput.setEditable(false);
                    } else {
                        // Any other success counts as a finished verification of the typed email;
                        // it is listed only if the loaded profile did not already contain it.
                        if (!secondaryEmails.contains(emailInput.getText())) {
                            addSecondaryEmailView(ManageEmailActivity.this, emailInput.getText());
                        }
                        SpannableString doneMessage = new SpannableString(emailInput.getText()
                                + getResources().getString(R.string.verification_done));
                        // Bolds just the email at the start of the message, from 0 to its length;
                        // the appended verification_done text stays regular.
                        doneMessage.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(
                                        getApplicationContext(), R.font.poppins_semibold)),
                                0, emailInput.getText().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        DialogFragment dialog = new DoneDialog(NoopClickListener.INSTANCE,
                                getResources().getString(R.string.done), doneMessage);
                        // Set before the form is reset, so a back press right after the dialog
                        // returns RESULT_OK.
                        emailVerified = true;
                        dialog.show(getSupportFragmentManager(), "a");
                        // Reset comes before updateAddEmailVisibility so the count check sees the
                        // newly added row and the closed form.
                        resetVerificationState();
                        setInputsVisible(false);
                        updateAddEmailVisibility(ManageEmailActivity.this);
                    }
                }
            }
        });
        viewModel.profileLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                ProfileData profile = (ProfileData) t;
                // A loaded profile replaces any empty state from an earlier failed load and stops
                // the swipe refresh spinner.
                contentScrollView.setVisibility(View.VISIBLE);
                emptyStateView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                primaryEmailView.setText(profile.getEmail());
                // The list is cleared before rebuilding, because onResume reloads the profile and
                // would otherwise duplicate rows on every return to the screen.
                secondaryEmailsLayout.removeAllViews();
                secondaryEmails = profile.getSecondaryEmail();
                for (String secondaryEmail : secondaryEmails) {
                    addSecondaryEmailView(ManageEmailActivity.this, secondaryEmail);
                }
                updateAddEmailVisibility(ManageEmailActivity.this);
            }
        });
        viewModel.errorCodeLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                // Zero is ignored. A 401 sends the user back to sign-in, and any other code shows
                // the empty state with swipe refresh still available for a retry.
                int errorCode = (int) t;
                if (errorCode != 0) {
                    if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.safe_toast,
                                (ViewGroup) ManageEmailActivity.this.
                                        findViewById(R.id.safe_toast_container));
                        TextView textView = (TextView) layout.findViewById(R.id.text);
                        textView.setText("You need to log in again.");
                        Toast toast = new Toast(ManageEmailActivity.this);
                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                        Intent intent = new Intent(ManageEmailActivity.this, MainActivity.class);
                        // Clearing the task removes this activity and everything beneath it, so
                        // back from the new MainActivity cannot return to this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // The page progress bar is hidden here directly, because a failed load may
                        // not post a false loading value.
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        emptyStateView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        /**
         * Listens the input changes for email input.
         */
        emailInput.setInputListener(new EmailInputListener(this));
        /**
         * Listens the input changes for verification code input.
         */
        verificationInput.setInputListener(new VerificationInputListener(this));
        TraceMachine.exitMethod();
    }

    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the list is fetched on open
        // and refreshed after returning from other screens.
        viewModel.loadProfile(getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports activity start and stop to the tracing agent's state monitor, after the platform
        // callbacks have run.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
