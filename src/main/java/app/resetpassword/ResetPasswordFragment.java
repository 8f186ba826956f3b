/*
 * Shows a reset form with a verification code, a new password and a confirmation, checks them
 * locally, and sends a confirmForgotPassword request through AWSMobileClient. attemptReset runs
 * from the reset button or the code field's next action, while three watchers give live feedback
 * as the user types. The answer travels from ForgotPasswordCallback into ResetViewModel.result,
 * whose observer restores the button and shows either a retry snackbar or a success toast before
 * restarting MainActivity. The watchers and the static attemptReset read the view fields set in
 * onCreateView, so none of them may run before it.
 */
package app.resetpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.prefs.Validator;
import app.ui.widgets.RetrySnackbar;
import app.util.StringHelper;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ResetPasswordFragment extends Fragment  {


    public ResetViewModel viewModel;
    public InputView codeInput;
    public InputView passwordInput;
    public InputView confirmInput;
    public Button resetButton;
    public View rootView;
    public ProgressBar progressBar;
    /**
     * Shared with the watchers, so the live checks and attemptReset apply the same password and
     * code rules.
     */
    public Validator validator;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // Scoped to this fragment, so the result LiveData outlives re-creation of the view as long
        // as the fragment remains.
        viewModel = new ViewModelProvider(this).get(ResetViewModel.class);

        validator = new Validator();

        codeInput = rootView.findViewById(R.id.code);
        passwordInput = rootView.findViewById(R.id.password);
        confirmInput = rootView.findViewById(R.id.confirmpassword);
        resetButton = rootView.findViewById(R.id.reset_btn);
        progressBar = rootView.findViewById(R.id.loading);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);

        // Handles each ResetResult from the view model and ignores null. Either outcome hides the
        // progress bar and restores the button so the user can retry. Success also shows a toast
        // and restarts MainActivity. A handled result is cleared, so a re-created view doesn't act
        // on it again.
        viewModel.result.observe(getViewLifecycleOwner(), new Observer<ResetResult>() {
            @Override
            public void onChanged(ResetResult reset) {
                if (reset != null) {
                    progressBar.setVisibility(View.GONE);
                    resetButton.setVisibility(View.VISIBLE);
                    if (!reset.success) {
                        // The message is the server text as trimmed by ForgotPasswordCallback.
                        new RetrySnackbar(rootView,reset.message, -1,null,getContext());

                    }

                    if (reset.success){
                        Activity activity = getActivity();
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View layout = inflater.inflate(R.layout.safe_toast,activity.findViewById(R.id.safe_toast_container));

                        TextView toast_text = layout.findViewById(R.id.text);
                        String message = "Password reset successfully.";
                        Toast toast = StringHelper.setTextAndToast(toast_text, message, activity);
                        toast.setGravity(Gravity.BOTTOM |
                                Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        // Clearing the task means Back from MainActivity does not return to this
                        // reset screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                    }
                    // Setting null triggers this observer again, and the null check above ignores
                    // that call.
                    viewModel.result.setValue(null);
                }
            }
        });


        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the next action starts an attempt. Returning false leaves the editor's
                // default handling for the action in place.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    attemptReset(ResetPasswordFragment.this);
                }
                return false;
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                attemptReset(ResetPasswordFragment.this);
            }
        });


        toolbar.setBackPressedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               getActivity().onBackPressed();
            }
        });

        // The watchers read fields of this fragment, so they are attached only after all views and
        // the validator are set.
        codeInput.setInputListener(new CodeWatcher(this));
        passwordInput.setInputListener(new PasswordWatcher(this));
        confirmInput.setInputListener(new ConfirmPasswordWatcher(this));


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


    /**
     * Checks the three fields and either marks each failing field or, when all pass, swaps the
     * button for the progress bar and starts the request. For example, if isSixDigits rejects the
     * code while the password passes both checks, only codeError is set, so only the code field is
     * marked and focused.
     */
    public static void attemptReset(ResetPasswordFragment resetPasswordFragment) {
        // Reset errors.
        String codeError = null;
        String passwordError = null;
        String confirmError = null;
        // Store values at the time of the reset attempt.
        String code = resetPasswordFragment.codeInput.getText();
        String password = resetPasswordFragment.passwordInput.getText();
        String confirmpassword = resetPasswordFragment.confirmInput.getText();

        boolean cancel = false;
        // found records whether a field has already taken focus, so focus goes to the first
        // failing field in the order code, password, confirm.
        boolean found = false;

        // Check for a valid verification code.
        if (!resetPasswordFragment.validator.isSixDigits(code)) {
            cancel = true;
            codeError = "Enter a valid Verification Code";
        }
        if(!resetPasswordFragment.validator.isStrongPassword(password)){
            cancel = true;
            passwordError = "Password must be atleast 8 characters long and must contain a lowercase and a number";
        }
        // Compares the raw text with equals, so a trailing space in one field counts as a
        // mismatch. This check also runs when the password is weak, so both errors can show at
        // once.
        if(!password.equals(confirmpassword)){
            cancel = true;
            confirmError = "Passwords do not match";
        }


        // fe.valid is true exactly when cancel is false, so branching on it matches branching on
        // cancel.
        FormErrors fe;
        if (!cancel){
            fe = new FormErrors(true);
        }else{
            fe = new FormErrors(codeError, passwordError, confirmError);
        }

        if (!fe.valid) {
            if (fe.codeError!= null) {
                resetPasswordFragment.codeInput.setError(true);
                resetPasswordFragment.codeInput.setErrorMessage(fe.codeError);
                resetPasswordFragment.codeInput.getFocus();
                found = true;
            }
            if (fe.passwordError != null) {
                resetPasswordFragment.passwordInput.setError(true);
                resetPasswordFragment.passwordInput.setErrorMessage(fe.passwordError);
                if (!found){
                    resetPasswordFragment.passwordInput.getFocus();
                    found = true;
                }
            }
            if (fe.confirmError != null) {
                resetPasswordFragment.confirmInput.setError(true);
                resetPasswordFragment.confirmInput.setErrorMessage(fe.confirmError);
                if (!found){
                    resetPasswordFragment.confirmInput.getFocus();
                }
            }
        } else {
            // The button stays hidden until the observer receives a ResetResult. A result state
            // other than DONE posts nothing, so in that case it stays hidden.
            resetPasswordFragment.progressBar.setVisibility(View.VISIBLE);
            resetPasswordFragment.resetButton.setVisibility(View.GONE);
            // The code is trimmed before sending, while the password is sent exactly as typed.
            String resetCode = resetPasswordFragment.codeInput.getText().trim();
            String newPassword = resetPasswordFragment.passwordInput.getText();
            AWSMobileClient client = AWSMobileClient.getInstance();
            // The callback holds the view model rather than the fragment, so the result lands in
            // the LiveData that the observer reads.
            ForgotPasswordCallback forgotCallback = new ForgotPasswordCallback(resetPasswordFragment.viewModel);
            // Confirms the new password with the verification code asynchronously.
            client.confirmForgotPassword(newPassword, resetCode, forgotCallback);
        }

    }



}
