/*
 * Drives the screen that confirms a new account with the code sent to the user. The code is
 * checked for length, posted to the backend verify endpoint, and, once accepted, the email and
 * password from the fragment arguments are used to sign in through AWSMobileClient before moving
 * to HomeActivity. A resend link asks AWSMobileClient to send the code again. Every asynchronous
 * outcome (resend, verify, sign-in) comes back as an AuthResult on the view model's LiveData. A
 * single observer shows messages, navigates and restores the buttons. onCreateView must run before
 * verifyCode, because it fills the view fields that verifyCode reads.
 */
package app.auth.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.network.ApiService;
import app.prefs.PrefsManager;
import app.ui.widgets.RetrySnackbar;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.custom.Toolbar;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ConfirmSignUpFragment extends Fragment implements TraceFieldInterface {

    /**
     * Shared with every callback built here; they write into its result LiveData, which
     * onCreateView observes.
     */
    public ConfirmSignUpViewModel viewModel;
    public ProgressBar loadingProgress;
    public ProgressBar buttonProgress;
    public InputView codeInput;
    public Button verifyButton;
    public View rootView;
    /**
     * Filled from the fragment arguments and handed to VerifyCallback so it can sign in once the
     * code is accepted; password is set to null after that sign-in completes.
     */
    public String email,password;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView( LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            // A NoSuchFieldError from the tracing agent is swallowed so the view is still built;
            // exitMethod before the return closes this trace.
            TraceMachine.enterMethod(null, "ConfirmSignUpFragment#onCreateView", null);
        } catch (NoSuchFieldError e) {
        }
        this.rootView = layoutInflater.inflate(R.layout.fragment_confirmsignup,viewGroup,false);
        viewModel = new ViewModelProvider(this).get(ConfirmSignUpViewModel.class);

        TextView info=this.rootView.findViewById(R.id.textInfo);
        codeInput = this.rootView.findViewById(R.id.tilcode);
        Toolbar toolbar = this.rootView.findViewById(R.id.toolbar);
        verifyButton = this.rootView.findViewById(R.id.verify);
        TextView resend = this.rootView.findViewById(R.id.resend);
        loadingProgress = this.rootView.findViewById(R.id.loading);
        buttonProgress = this.rootView.findViewById(R.id.button_loading);
        // From here rootView holds the view with id rootview, which the snackbars and
        // keyboard-hiding calls below use.
        rootView = this.rootView.findViewById(R.id.rootview);

        // The fragment must be created with arguments holding email, password and textInfo; a
        // missing key makes getString return null.
        Bundle arguments = getArguments();
        email =arguments.getString("email");
        password=arguments.getString("password");
        String text = arguments.getString("textInfo");

        info.setText(text);

        // One handler for every AuthResult from the resend, verify and sign-in callbacks. Null
        // results are ignored; a handled one is cleared, so a re-created view doesn't act on it again.
        viewModel.result.observe(getViewLifecycleOwner(), new Observer<AuthResult>() {
            @Override
            public void onChanged(AuthResult authResult) {
                // Null arrives both before any result and right after the reset at the end of this
                // handler, because setValue(null) calls onChanged again.
                if(authResult!=null){
                    if(!authResult.success){
                        RetrySnackbar retrySnackbar = new RetrySnackbar(rootView,authResult.message, -1,null,getActivity());
                        retrySnackbar.snackbar.show();

                        // A rejected sign-in with the stored credentials sends the user back to
                        // MainActivity with the task cleared, so Back cannot return to this
                        // screen.
                        if(authResult.message.contains("Incorrect username or password")){

                            FragmentActivity _activity = getActivity();
                            LayoutInflater _inflater = _activity.getLayoutInflater();
                            View layout = _inflater.inflate(R.layout.safe_toast, (ViewGroup)
                                    _activity.findViewById(R.id.safe_toast_container));
                            TextView textView=layout.findViewById(R.id.text);
                            Toast safeToast= StringHelper.setTextAndToast(textView, "You need to log in again.", _activity);
                            safeToast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);
                            safeToast.setDuration(Toast.LENGTH_SHORT);
                            safeToast.setView(layout);

                            safeToast.show();

                            Intent i = new Intent(getContext(), MainActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            Bundle bund = new Bundle();
                            String _event = "verify_signup";
                            AnalyticsProvider.getAnalytics(getContext()).logEvent(_event, bund);
                        }

                    }
                    if(authResult.success){

                        // DONE comes only from SignInResultRunnable. It means the backend accepted
                        // the code and the sign-in that VerifyCallback started has completed.
                        if(authResult.message.equals("DONE")){
                            FragmentActivity _activity = getActivity();
                            LayoutInflater _inflater = _activity.getLayoutInflater();
                            View layout = _inflater.inflate(R.layout.safe_toast, (ViewGroup)
                                    _activity.findViewById(R.id.safe_toast_container));
                            TextView textView=layout.findViewById(R.id.text);
                            Toast safeToast=StringHelper.setTextAndToast(textView, "Your account is verified successfully", _activity);
                            safeToast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);
                            safeToast.setDuration(Toast.LENGTH_SHORT);
                            safeToast.setView(layout);

                            safeToast.show();

                            // Nothing after this point reads the password, so the fragment drops
                            // its copy.
                            password=null;
                            // Signed in with the user pool: the splash keeps this login for 15 days.
                            PrefsManager.getInstance(getContext()).saveInt("loginVersion", 48);
                            // loginTime is written straight into the mysharedpref preferences
                            // through the manager's context, as epoch milliseconds from
                            // System.currentTimeMillis().
                            PrefsManager.getInstance(getContext()).context.getSharedPreferences("mysharedpref", 0).edit().putLong("loginTime", System.currentTimeMillis()).apply();
                            PrefsManager.getInstance(getContext()).saveInt("loginType", 1101);

                            Intent i = new Intent(getContext(), HomeActivity.class);
                            // Clearing the task leaves HomeActivity as the only screen, so Back
                            // does not return here.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            Bundle bund = new Bundle();
                            String _event = "verify_signup";
                            AnalyticsProvider.getAnalytics(getContext()).logEvent(_event, bund);
                        }
                        else if(authResult.message.equals("SENT")){
                            RetrySnackbar retrySnackbar = new RetrySnackbar(rootView,"Verification Code Sent", -1,null,getActivity());
                            retrySnackbar.snackbar.show();
                        }
                    }

                    // Runs for every non-null result, success or failure. It undoes the spinners
                    // shown by verifyCode and by the resend click, so the user can act again.
                    loadingProgress.setVisibility(View.GONE);
                    buttonProgress.setVisibility(View.GONE);
                    verifyButton.setVisibility(View.VISIBLE);
                    resend.setVisibility(View.VISIBLE);
                    viewModel.result.setValue(null);
                }
            }
        });
        final TextWatcher txwatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error state set by a failed length check in verifyCode.
                codeInput.setError(false);
            }
        };

        codeInput.setInputListener(txwatch);
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action verifies just like the button; returning false leaves
                // the event unconsumed.
                if(actionId == EditorInfo.IME_ACTION_DONE)
                    verifyCode(ConfirmSignUpFragment.this);
                return false;
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode(ConfirmSignUpFragment.this);
            }
        });

        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend stays hidden until the observer restores it, so a second tap cannot start
                // another request while one is pending.
                resend.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                // Asks the client to send the sign-up code again
                AWSMobileClient client = AWSMobileClient.getInstance();
                SignUpCallback signUpCallback = new SignUpCallback(viewModel);
                client.resendSignUp(email, signUpCallback);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        });

        toolbar.setBackPressedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                getActivity().onBackPressed();
            }
        });

        View view2 = this.rootView;
        TraceMachine.exitMethod();
        return view2;
    }

    /**
     * Takes the fragment explicitly and reads the views and fields set in onCreateView; calling it
     * before the view exists would find them null.
     */
    public static void verifyCode(final ConfirmSignUpFragment confirmSignUpFragment) {
        String code = confirmSignUpFragment.codeInput.getText();
        // The length is checked after trimming. For example, " 123456 " passes and "123456" is
        // sent, while "12345" fails with R.string.error_code.
        ValidationResult result;
        // A verification code has exactly six characters
        if (!(code != null && code.trim().length() == 6)) {
            result = new ValidationResult(confirmSignUpFragment.getResources().getString(R.string.error_code));
        } else {
            result = new ValidationResult(true);
        }

        if(!result.valid) {
            confirmSignUpFragment.codeInput.setError(true);
            confirmSignUpFragment.codeInput.setErrorMessage(result.message);
            // Focus returns to the code field and no request is sent.
            confirmSignUpFragment.codeInput.getFocus();
        } else {
            // The button is swapped for a spinner until the observer receives a result, which also
            // blocks a second submit.
            confirmSignUpFragment.buttonProgress.setVisibility(View.VISIBLE);
            confirmSignUpFragment.verifyButton.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) confirmSignUpFragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(confirmSignUpFragment.rootView.getWindowToken(), 0);
            ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
            JSONObject object = new JSONObject();
            try {
                object.put("email", confirmSignUpFragment.email);
                // The trimmed code is sent, matching what the length check measured.
                object.put("verificationCode", confirmSignUpFragment.codeInput.getText().trim());
            } catch (JSONException e) {
                Arrays.toString(e.getStackTrace());
            }
            // The org.json object is serialised and re-parsed into the Gson JsonObject that
            // verifySignUp takes. VerifyCallback gets the email and password so it can sign in
            // once the backend accepts the code.
            apiService.verifySignUp((JsonObject) new JsonParser().parse(JSONObjectInstrumentation.toString(object)))
                    .enqueue(new VerifyCallback(confirmSignUpFragment.viewModel, confirmSignUpFragment.email, confirmSignUpFragment.password));
        }
    }

    // Required by TraceFieldInterface; tracing is entered without a stored trace.
    @Override
    public void _nr_setTrace(Trace trace) {
    }
}
