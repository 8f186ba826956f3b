/*
 * Screen where a user requests a password-reset code by email. The send button or the keyboard's
 * Next action runs submitEmail, which checks the address against a pattern, swaps the button for a
 * spinner and calls AWSMobileClient.forgotPassword. ForgotPasswordCallback writes the outcome into
 * the view model's state LiveData. The observer set up in onCreateView restores the button, then
 * shows a retry snackbar on failure or, on success, a done dialog that opens the reset screen.
 */
package app.ui.forgotpassword;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ui.widgets.DoneDialog;
import app.ui.widgets.RetrySnackbar;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.util.Objects;
import java.util.regex.Pattern;

@Instrumented
public class ForgotPasswordFragment extends Fragment implements TraceFieldInterface {

    /**
     * Kept for the window token used to hide the keyboard and as the snackbar's parent view.
     */
    public View rootView;
    public InputView emailInput;
    public Button sendButton;
    public ProgressBar progressBar;
    /**
     * Scoped to this fragment through ViewModelProvider, so the state outlives a re-created view.
     */
    public ForgotPasswordViewModel viewModel;

    /**
     * Static, with the fragment passed in, so the button and the editor action share one path.
     * Needs the view fields set in onCreateView and an attached context.
     */
    public static void submitEmail(ForgotPasswordFragment fragment) {
        String email = fragment.emailInput.getText();
        // the stage check does not affect the validation below
        fragment.getContext().getResources().getString(R.string.STAGE).equals("prod");
        ValidationResult result;
        // The address needs a local part of letters, digits, _, -, . or +, then an @, a domain, a
        // dot and 2 to 64 letters. A domain ending in ".c" fails because that last part has only
        // one letter.
        if (!Pattern.compile("^([a-zA-Z0-9_\\-\\.+]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,64})$").matcher(email).matches()) {
            result = new ValidationResult("Enter a valid Email");
        } else {
            result = new ValidationResult(true);
        }

        if (!result.valid) {
            fragment.emailInput.setError(true);
            fragment.emailInput.setErrorMessage(result.message);
            // Focus returns to the field so the user can correct it; the text watcher clears the
            // error on the next edit.
            fragment.emailInput.getFocus();
        } else {
            // The spinner replaces the button until the state observer restores it, so the button
            // can't be pressed again in the meantime.
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.sendButton.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);
            ForgotPasswordViewModel model = fragment.viewModel;
            // Read again here; on the button path this is already the trimmed text.
            String username = fragment.emailInput.getText();
            Objects.requireNonNull(model);
            AWSMobileClient client = AWSMobileClient.getInstance();
            ForgotPasswordCallback callback = new ForgotPasswordCallback(model);
            Objects.requireNonNull(client);
            client.forgotPassword(username, callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every path through onCreateView reaches exitMethod before returning, so the trace enter
        // and exit stay paired.
        TraceMachine.enterMethod(null, "ForgotPasswordFragment#onCreateView", null);        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        viewModel = new ViewModelProvider(this).get(ForgotPasswordViewModel.class);
        emailInput = rootView.findViewById(R.id.username);
        sendButton = rootView.findViewById(R.id.send_btn);
        progressBar = rootView.findViewById(R.id.loading);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);

        // A null state is ignored; a handled one is cleared, so a re-created view doesn't act on
        // it again.
        viewModel.state.observe(getViewLifecycleOwner(), new Observer<ForgotPasswordState>() {
            @Override
            public void onChanged(ForgotPasswordState user) {
                if (user != null) {
                    progressBar.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    if (!user.success) {
                        new RetrySnackbar(rootView, user.message, -1, null, getActivity());
                    }
                    // On success, the dialog's action opens the reset-password screen through
                    // OpenHelpClickListener.
                    if (user.success) {
                        DoneDialog fragment = new DoneDialog(new OpenHelpClickListener(ForgotPasswordFragment.this), getResources().getString(R.string.done), getResources().getString(R.string.forgot_password_info));
                        fragment.show(getActivity().getSupportFragmentManager(), "a");
                    }
                    viewModel.state.setValue(null);
                }
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error flag that submitEmail set.
                emailInput.setError(false);
            }
        };
        emailInput.setInputListener(watcher);
        emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action submits. Returning false still lets the default handling run.
                // Unlike the button, this path submits untrimmed text, so surrounding spaces fail
                // the pattern.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    submitEmail(ForgotPasswordFragment.this);
                }
                return false;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is written back into the field because submitEmail reads the
                // field rather than taking a parameter.
                emailInput.setText(emailInput.getText().trim());
                submitEmail(ForgotPasswordFragment.this);
            }
        });
        toolbar.setBackPressedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow defers to the activity's back handling.
                getActivity().onBackPressed();
            }
        });
        TraceMachine.exitMethod();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Required by TraceFieldInterface; tracing is entered without a stored trace.
    @Override
    public void _nr_setTrace(Trace trace) {
    }
}
