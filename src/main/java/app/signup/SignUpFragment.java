/*
 * Builds the sign-up screen: it inflates the form, attaches watchers to the four inputs and
 * observes the view model's sign-up state. On submit, submitForm validates every field and either
 * marks the failures or shows a progress bar and hands the values to SignUpViewModel.signUp. The
 * asynchronous result comes back as a SignUpState through LiveData. A failure shows a retry
 * snackbar, while a VERIFY or RESENT result opens the verification screen. The input, button and
 * validator fields are shared with the watcher and listener classes, which hold this fragment and
 * read them directly.
 */
package app.signup;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.auth.verify.ConfirmSignUpFragment;
import app.prefs.Validator;
import app.ui.terms.TermsAndPrivacyFragment;
import app.ui.widgets.RetrySnackbar;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

/**
 * The view and validator fields must all be assigned in onCreateView before any watcher, listener
 * or submitForm call runs, since those reach them through the fragment reference.
 */
@Instrumented
public class SignUpFragment extends Fragment implements TraceFieldInterface {

    public View fragmentView;

    public LinearLayout rootLayout;

    public SignUpViewModel viewModel;

    public InputView emailInput;

    public InputView nameInput;

    public InputView passwordInput;

    public InputView confirmPasswordInput;

    public Button signUpButton;

    public ProgressBar progressBar;

    /**
     * One instance serves both the live checks in the two password watchers and the full
     * validation in submitForm.
     */
    public Validator validator;

    public SignUpFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A NoSuchFieldError from entering the trace is swallowed, so the view is still built when
        // that tracing hook is absent.
        try {
            TraceMachine.enterMethod(null, "SignUpFragment#onCreateView", null); } catch (NoSuchFieldError e) { }
            // Inflate the layout for this fragment
            fragmentView = inflater.inflate(R.layout.fragment_signup, container, false);
            // Scoped to this fragment, so the same view model and its LiveData outlive a
            // configuration change of the fragment.
            viewModel = new ViewModelProvider(this).get(SignUpViewModel.class);
            validator = new Validator();
            emailInput = fragmentView.findViewById(R.id.email_layout);
            passwordInput = fragmentView.findViewById(R.id.password);
            confirmPasswordInput = fragmentView.findViewById(R.id.password_confirmation);
            nameInput = fragmentView.findViewById(R.id.name);

            signUpButton = fragmentView.findViewById(R.id.sign_up);

            Toolbar toolbar = fragmentView.findViewById(R.id.toolbar);

            TextView tvTerms = fragmentView.findViewById(R.id.tvTerms);
            progressBar = fragmentView.findViewById(R.id.loading);
            rootLayout = fragmentView.findViewById(R.id.rootView);

            // The agreement line is built from two strings, each span covering its whole string.
            // The first is tinted grey and the second uses the button colour, appended into the
            // same TextView, which opens the terms page when tapped.
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.agreement_part_1));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTerms.setText(spannableString);

            SpannableString spannableString2 = new SpannableString(getResources().getString(R.string.agreement_part_2));
            spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_color)), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTerms.append(spannableString2);

        // Observed with the fragment as lifecycle owner, so states are delivered only while it is
        // at least started, and the observer is removed when it is destroyed.
        viewModel.signUpStates.observe(this, new Observer<SignUpState>() {
            @Override
            public void onChanged(SignUpState signUpState) {
                if (signUpState != null) {
                    // A failed state's message is shown in a snackbar, for example the network
                    // message set by SignUpCallback.onFailure.
                    if (!signUpState.success) {
                        new RetrySnackbar(rootLayout, signUpState.message, -1, null, getActivity());
                    }
                    if (signUpState.success) {
                        ConfirmSignUpFragment confirmSignUpFragment;
                        Bundle bun;
                        // RESENT and VERIFY both open the verification screen with the email and
                        // password as arguments, and their info texts differ. RESENT also clears
                        // the password fields and the stored password. Only VERIFY logs the signup
                        // analytics event.
                        if (signUpState.message.equals("RESENT")) {
                            confirmSignUpFragment = new ConfirmSignUpFragment();
                            bun = new Bundle();
                            bun.putString("email", signUpState.email);
                            bun.putString("password", signUpState.password);
                            bun.putString("textInfo", "The email '" + signUpState.email + "' is already registered with us. Please provide the verification code sent to it.");
                            confirmSignUpFragment.setArguments(bun);

                            // The password has already been copied into the bundle, so the state
                            // object and both password fields can be emptied before navigating.
                            signUpState.password = null;
                            passwordInput.setText("");
                            confirmPasswordInput.setText("");
                            ((MainActivity) getActivity()).addFragment(confirmSignUpFragment);
                        }

                        if (signUpState.message.equals("VERIFY")) {
                            confirmSignUpFragment = new ConfirmSignUpFragment();
                            bun = new Bundle();
                            bun.putString("email", signUpState.email);
                            bun.putString("password", signUpState.password);
                            bun.putString("textInfo", "Verification Code has been sent to the email '" + signUpState.email + "'. Kindly enter it here to verify your account.");
                            confirmSignUpFragment.setArguments(bun);
                            ((MainActivity) getActivity()).addFragment(confirmSignUpFragment);
                            AnalyticsProvider.getAnalytics(getContext()).logEvent("signup", new Bundle());
                        }
                    }
                    // Reached for every non-null state, success or failure, undoing the loading
                    // swap made in submitForm so the button can be pressed again.
                    progressBar.setVisibility(View.GONE);
                    signUpButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each listener receives this fragment and works on its public fields. The confirm field
        // additionally submits the form from the keyboard action.
        emailInput.setInputListener(new EmailInputListener(this));
        nameInput.setInputListener(new NameInputListener(this));
        passwordInput.setInputListener(new PasswordWatcher(this));
        confirmPasswordInput.setInputListener(new ConfirmPasswordWatcher(this));
        confirmPasswordInput.setOnEditorActionListener(new SubmitOnEditorAction(this));

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed email is written back into the field, so both validation and the
                // request in submitForm read the trimmed text.
                emailInput.setText(emailInput.getText().trim());
                submitForm(SignUpFragment.this);
            }
        });

        toolbar.setBackPressedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden before going back, so it does not stay open over the
                // previous screen.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragmentView.getWindowToken(), 0);
                getActivity().onBackPressed();
            }
        });

        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TermsAndPrivacyFragment termsFragment = new TermsAndPrivacyFragment();
                Bundle termsBundle = new Bundle();
                // The page argument tells the terms screen which content to open.
                termsBundle.putString("page", "terms");
                termsFragment.setArguments(termsBundle);
                ((MainActivity) getActivity()).addFragment(termsFragment);
            }
        });

        View view = fragmentView;
        // Closes the trace entered at the start of this method.
        TraceMachine.exitMethod();
        return view;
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
     * Called from both the sign-up button and SubmitOnEditorAction. Every check runs instead of
     * stopping at the first failure, so all invalid fields are marked in one pass.
     */
    public static void submitForm(SignUpFragment signUpFragment) {
        String email = signUpFragment.emailInput.getText();
        String name = signUpFragment.nameInput.getText();
        String password = signUpFragment.passwordInput.getText();
        String confirmPassword = signUpFragment.confirmPasswordInput.getText();

        String emailError = null,
                nameError = null,
                passwordError = null,
                confPasswordError = null;

        boolean valid = true;

        if (!signUpFragment.validator.isValidEmail(email, signUpFragment.getContext(), true)) {
            emailError = signUpFragment.getResources().getString(R.string.error_username);
            valid = false;
        }

        if (!signUpFragment.validator.isValidName(name)) {
            nameError = signUpFragment.getResources().getString(R.string.error_name);
            valid = false;
        }

        if (!signUpFragment.validator.isStrongPassword(password)) {
            passwordError = signUpFragment.getResources().getString(R.string.error_password);
            valid = false;
        }

        // Equality is checked regardless of strength. A weak password typed twice sets only
        // passwordError, and a strong one with a mismatched copy sets only confPasswordError.
        if (!password.equals(confirmPassword)) {
            confPasswordError = signUpFragment.getResources().getString(R.string.error_confirmpassword);
            valid = false;
        }

        SignUpFormErrors signUpFormErrors = (!valid) ?
                new SignUpFormErrors(emailError, nameError, passwordError, confPasswordError) : new SignUpFormErrors(true);

        // Every failing field gets its error mark and message, but focus goes to the first failure
        // in the order email, name, password, confirmation. For example, with the name and
        // confirmation both wrong, both show errors and the name field gets focus.
        if (!signUpFormErrors.valid) {
            boolean focused = false;
            if (signUpFormErrors.emailError != null) {
                focused = true;
                signUpFragment.emailInput.setError(true);
                signUpFragment.emailInput.setErrorMessage(signUpFormErrors.emailError);
                signUpFragment.emailInput.getFocus();
            }

            if (signUpFormErrors.nameError != null) {
                signUpFragment.nameInput.setError(true);
                signUpFragment.nameInput.setErrorMessage(signUpFormErrors.nameError);
                if (!focused) {
                    focused = true;
                    signUpFragment.nameInput.getFocus();
                }
            }

            if (signUpFormErrors.passwordError != null) {
                signUpFragment.passwordInput.setError(true);
                signUpFragment.passwordInput.setErrorMessage(signUpFormErrors.passwordError);
                if (!focused) {
                    focused = true;
                    signUpFragment.passwordInput.getFocus();
                }
            }

            if (signUpFormErrors.confirmPasswordError != null) {
                signUpFragment.confirmPasswordInput.setError(true);
                signUpFragment.confirmPasswordInput.setErrorMessage(signUpFormErrors.confirmPasswordError);
                if (!focused) {
                    focused = true;
                    signUpFragment.confirmPasswordInput.getFocus();
                }
            }

        } else {
            // On a valid form the keyboard is hidden and the button is swapped for the progress
            // bar. The observer reverses that swap when any result arrives.
            InputMethodManager imm = (InputMethodManager) signUpFragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(signUpFragment.fragmentView.getWindowToken(), 0);

            signUpFragment.progressBar.setVisibility(View.VISIBLE);
            signUpFragment.signUpButton.setVisibility(View.GONE);
            // The request runs asynchronously, and its outcome returns through
            // viewModel.signUpStates to the observer registered in onCreateView.
            SignUpViewModel.signUp(signUpFragment.viewModel, signUpFragment.emailInput.getText(),
                    signUpFragment.nameInput.getText(), signUpFragment.passwordInput.getText());
        }
    }

    // Required by TraceFieldInterface; tracing is entered without a stored trace.
    @Override
    public void _nr_setTrace(Trace trace) {
    }
}
