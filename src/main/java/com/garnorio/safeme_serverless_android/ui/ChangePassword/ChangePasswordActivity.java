/*
 * Validates a form of old, new and confirm passwords and hands a valid one to the AWS mobile
 * client. onCreate wires the inputs, the button and an observer on viewModel.result.
 * changePassword builds an AuthResult from three checks and marks each failing field, or it hides
 * the button, shows the spinner and starts the request with a PasswordChangeCallback that holds
 * the view model. The observer restores the button, then either finishes with RESULT_OK or shows a
 * RetrySnackbar, leaving the form open for another attempt.
 */
package com.garnorio.safeme_serverless_android.ui.ChangePassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.prefs.Validator;
import app.ui.password.AuthResult;
import app.ui.password.ConfirmPasswordWatcher;
import app.ui.password.NewPasswordWatcher;
import app.ui.password.PasswordChangeCallback;
import app.ui.password.PasswordChangeStatus;
import app.ui.password.PasswordChangeViewModel;
import app.ui.widgets.RetrySnackbar;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;

/**
 * Change-password screen, opened from the profile for password users. On success it returns
 * RESULT_OK with an empty data Intent, which the profile answers with its confirmation.
 */
public class ChangePasswordActivity extends BaseActivity {

    public InputView oldPasswordInput;
    public InputView newPasswordInput;
    public InputView confirmPasswordInput;
    public Button changeButton;
    public ProgressBar progressBar;
    public View rootView;
    public Validator validator;
    public PasswordChangeViewModel viewModel;

    @Override
    public void onBackPressed() {
        // super runs first and setTransition(false) after it, the same order the success path uses
        // after finish().
        super.onBackPressed();
        setTransition(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // ViewModelProvider scopes the view model to this activity, so its result LiveData
        // outlives a configuration change.
        viewModel = new ViewModelProvider(this).get(PasswordChangeViewModel.class);
        validator = new Validator();

        rootView = findViewById(R.id.rootView);
        oldPasswordInput = findViewById(R.id.old_password);
        newPasswordInput = findViewById(R.id.new_password);
        confirmPasswordInput = findViewById(R.id.confirm_password);
        changeButton = findViewById(R.id.change_btn);
        progressBar = findViewById(R.id.loading);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackPressedListener(view -> onBackPressed());

        // Only the old-password watcher is defined here; the other two watchers are given this
        // activity.
        oldPasswordInput.setInputListener(new OldPasswordWatcher());
        newPasswordInput.setInputListener(new NewPasswordWatcher(this));
        confirmPasswordInput.setInputListener(new ConfirmPasswordWatcher(this));

        viewModel.result.observe(this, new Observer<PasswordChangeStatus>() {
            @Override
            public void onChanged(PasswordChangeStatus status) {
                // Both outcomes first swap the spinner back for the button, undoing what
                // changePassword did before the request.
                progressBar.setVisibility(View.GONE);
                changeButton.setVisibility(View.VISIBLE);
                if (status.success) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                    setTransition(false);
                } else {
                    // On failure the activity stays open with the fields as typed, so the user can
                    // correct them and press the button again.
                    new RetrySnackbar(rootView, status.message, -1, null, ChangePasswordActivity.this);
                }
            }
        });

        changeButton.setOnClickListener(view -> changePassword());
    }

    /**
     * Checks the three fields (AuthResult's three texts hold the old, new and confirm errors) and
     * marks every failing one; a valid form asks the sign-in client to change the password.
     */
    public void changePassword() {
        String oldPassword = oldPasswordInput.getText();
        String newPassword = newPasswordInput.getText();
        // Each check yields null when it passes, or else the error text. For example, a weak new
        // password with a matching confirm sets only newError.
        String oldError = validator.isValidPassword(oldPassword) ? null : getString(R.string.error_login_password);
        String newError = validator.isStrongPassword(newPassword) ? null : getString(R.string.error_password);
        // This is an exact, case-sensitive match of the confirm text against the new password; the
        // strength check is not run on the confirm field.
        String confirmError = newPassword.equals(confirmPasswordInput.getText()) ? null : getString(R.string.error_confirmpassword);
        // The three-message form is built only when at least one check failed.
        AuthResult form = oldError == null && newError == null && confirmError == null
                ? new AuthResult(true) : new AuthResult(oldError, newError, confirmError);
        if (!form.success) {
            // focused gives focus to the first failing field in screen order. For example, if only
            // new and confirm fail, the new-password field takes it.
            boolean focused = false;
            // The slots are read by position: username is shown on the old field, oldPassword on
            // the new field, and newPassword on the confirm field.
            if (form.username != null) {
                oldPasswordInput.setError(true);
                oldPasswordInput.setErrorMessage(form.username);
                oldPasswordInput.getFocus();
                focused = true;
            }
            if (form.oldPassword != null) {
                newPasswordInput.setError(true);
                newPasswordInput.setErrorMessage(form.oldPassword);
                if (!focused) newPasswordInput.getFocus();
                focused = true;
            }
            if (form.newPassword != null) {
                confirmPasswordInput.setError(true);
                confirmPasswordInput.setErrorMessage(form.newPassword);
                if (!focused) confirmPasswordInput.getFocus();
            }
            return;
        }
        // The button stays hidden while the request runs, so it cannot be pressed twice; only the
        // observer in onCreate shows it again.
        progressBar.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        // The call returns at once. The outcome reaches the screen only through the callback,
        // which holds the view model the observer watches.
        AWSMobileClient.getInstance().changePassword(oldPassword, newPassword, new PasswordChangeCallback(viewModel));
    }

    /** Any edit of the old password clears its error. */
    public class OldPasswordWatcher implements android.text.TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // This runs after every change, including deletions, so any edit removes the mark.
            oldPasswordInput.setError(false);
        }
    }
}
