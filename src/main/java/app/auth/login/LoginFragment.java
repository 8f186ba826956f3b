/*
 * Drives a two-step sign-in screen. The first button tap validates the email and asks the API for
 * an SSO configuration, and the answer on the view model's ssoResult either starts an OAuth
 * authorization or reveals the password field for a direct login. OAuth goes out through
 * authRequest and startActivityForResult with request code 1001, and comes back in
 * onActivityResult, which exchanges the code for tokens; password logins go through
 * loginViewModel.login. Both paths end in a LoginResult on loginResult, whose observer saves login
 * data and opens the home screen, routes to password reset or sign-up confirmation, or shows a
 * retry message. The button's label records the current step, and all view fields are set in
 * onCreateView, which the other methods assume has run.
 */
package app.auth.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import app.ui.widgets.RetrySnackbar;
import app.ui.forgotpassword.ForgotPasswordFragment;
import app.auth.verify.ConfirmSignUpFragment;
import app.network.ApiService;
import app.prefs.PrefsManager;
import app.prefs.Validator;
import app.signup.SignUpFragment;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.local_utils.MyApplication;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.NoClientAuthentication;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class LoginFragment extends Fragment implements TraceFieldInterface {
    /**
     * Reassigned in onCreateView to the inner rootView child; snackbars, focus requests and
     * keyboard hiding all use that inner view.
     */
    public View rootView;
    public LoginViewModel loginViewModel;
    public Validator userStore;
    public InputView emailInput, passwordInput;
    public Button loginButton;
    public TextView signUpLink, forgotPasswordLink;
    public ProgressBar progressBar;
    /**
     * Built from the host activity in onCreateView; it produces the authorization intent and
     * performs the token exchange.
     */
    public AuthorizationService authService;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the authorization launched with code 1001 from the authRequest observer is handled;
        // any other result is ignored.
        if (requestCode != 1001) {
            return;
        }
        // The returned intent carries a response or an exception, and both are folded into a new
        // AuthState handed to the token callback.
        AuthorizationResponse response = AuthorizationResponse.fromIntent(data);
        AuthorizationException exception = AuthorizationException.fromIntent(data);
        Objects.requireNonNull(loginViewModel);
        AuthState authState = new AuthState();
        authState.update(response, exception);
        if (exception == null) {
            // A response without an authorization code cannot be exchanged, so this throws rather
            // than sending an empty grant.
            // codeVerifier is the same request field whose presence adds code_challenge to the
            // authorization URL. The token exchange therefore sends the verifier for the challenge
            // sent earlier.
            // The token request needs the redirect URI from the original authorization request;
            // without one this throws before any network call.
            // The token result arrives asynchronously through this callback, which gets the view
            // model and the authState built above.
            AuthResultCallback callback = new AuthResultCallback(loginViewModel, authState);
            authService.performTokenRequest(response.createTokenExchangeRequest(), NoClientAuthentication.INSTANCE, callback);
        } else {
            // A failed authorization becomes an unsuccessful LoginResult with loginType 2102 and
            // the exception's message, so the loginResult observer shows it in a retry snackbar
            // and restores the button.
            loginViewModel.loginResult.setValue(new LoginResult(false, exception.getMessage(), "", "", 2102, null));
        }
    }

    /**
     * Clears both the error flag and the message on each field; the click handlers and observers
     * call it before moving to another fragment.
     */
    public static void clearErrors(LoginFragment loginFragment) {
        loginFragment.emailInput.setError(false);
        loginFragment.emailInput.setErrorMessage(null);
        loginFragment.passwordInput.setError(false);
        loginFragment.passwordInput.setErrorMessage(null);
    }

    /**
     * Checks the email always and the password only when isLoginAttempt is true, keeping one
     * message per bad field. For example, a valid email with a bad password on a login attempt
     * gives usernameError null, passwordError set and valid false. Any failure uses the
     * two-message constructor, success the flag constructor.
     */
    public final ValidationResult validateInput(String email, String password, boolean isLoginAttempt) {
        Boolean isValidInput = false;
        String emailError = null;
        String passwordError = null;
        isValidInput = userStore.isValidEmail(email, getContext(), false);
        if (!isValidInput)
            emailError = getResources().getString(R.string.error_username);
        if (isLoginAttempt) {
            if (!userStore.isValidPassword(password)) {
                passwordError = getResources().getString(R.string.error_login_password);
                isValidInput = false;
            }
        }
        if (!isValidInput)
            return new ValidationResult(emailError, passwordError);
        else
            return new ValidationResult(isValidInput);
    }

    /**
     * Marks each field that has a message; focus goes to the email field when it has an error,
     * otherwise to the password field.
     */
    public final void showErrors(ValidationResult validationResult) {
        boolean hasFocus = false;
        if (validationResult.usernameError != null) {
            emailInput.setError(true);
            emailInput.setErrorMessage(validationResult.usernameError);
            emailInput.getFocus();
            hasFocus = true;
        }
        if (validationResult.passwordError != null) {
            passwordInput.setError(true);
            passwordInput.setErrorMessage(validationResult.passwordError);
            if (!hasFocus)
                passwordInput.getFocus();
        }

    }

    /**
     * Full password login, used by SubmitEditorActionListener and by the button once it no longer
     * reads next. On bad input it shows the errors and stops; otherwise it shows the spinner,
     * hides the keyboard and hands the credentials to the view model, whose answer arrives on
     * loginResult.
     */
    public static void attemptLogin(LoginFragment loginFragment) {
        ValidationResult validationResult = loginFragment.validateInput(loginFragment.emailInput.getText(),
                loginFragment.passwordInput.getText(), true);
        if (!validationResult.valid) {
            loginFragment.showErrors(validationResult);
        } else {
            loginFragment.progressBar.setVisibility(View.VISIBLE);
            loginFragment.loginButton.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) loginFragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(loginFragment.rootView.getWindowToken(), 0);
            loginFragment.loginViewModel.login(loginFragment.emailInput.getText(), loginFragment.passwordInput.getText());
        }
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // enterMethod is retried until it runs without NoSuchFieldError; the matching exitMethod
        // runs just before the view is returned.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "LoginFragment#onCreateView", null);
                break;
            } catch (NoSuchFieldError error) {
                // keep retrying
            }
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Scoped to this fragment, so the view model and its LiveData outlive configuration
        // changes for as long as the fragment exists.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        userStore = new Validator();
        // Get the fields (EditText, Button, ...)
        emailInput = rootView.findViewById(R.id.email_layout);
        passwordInput = rootView.findViewById(R.id.password_layout);
        loginButton = rootView.findViewById(R.id.login);
        signUpLink = rootView.findViewById(R.id.sign_up);
        forgotPasswordLink = rootView.findViewById(R.id.forgot_password);
        progressBar = rootView.findViewById(R.id.loading);
        // Every lookup above runs against the inflated layout; from here rootView is the inner
        // rootView child, which is also the view this method returns.
        rootView = rootView.findViewById(R.id.rootView);

        authService = new AuthorizationService(getActivity());
        // Each posted AuthorizationRequest is turned into an intent by authService and launched
        // with code 1001, the code onActivityResult checks for.
        loginViewModel.authRequest.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                AuthorizationRequest request = (AuthorizationRequest) value;
                startActivityForResult(authService.getAuthorizationRequestIntent(request), 1001);
            }
        });

        // Answer to the SSO lookup made while the button reads next: success starts OAuth, failure
        // falls back to the password step.
        loginViewModel.ssoResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                SsoResult result = (SsoResult) value;
                if (result.success) {
                    String authUrl = result.url;
                    String loginHint = emailInput.getText();
                    Objects.requireNonNull(loginViewModel);
                    Uri uri = Uri.parse(authUrl);
                    // Only scheme and host are kept, so both endpoints below sit at the server
                    // root and any port or path in the returned url is dropped.
                    String baseUrl = uri.getScheme() + "://" + uri.getHost();
                    String scope = uri.getQueryParameter("scope");
                    String clientId = uri.getQueryParameter("client_id");
                    String identityProvider = uri.getQueryParameter("identity_provider");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("identity_provider", identityProvider);
                    AuthorizationServiceConfiguration configuration = new AuthorizationServiceConfiguration(Uri.parse(baseUrl + "/oauth2/authorize"),
                            Uri.parse(baseUrl + "/token"));
                    // The redirect URI joins the fixed prefix, the STAGE string and ":/", so each
                    // STAGE value gets its own scheme; "code" asks for the authorization-code
                    // flow.
                    AuthorizationRequest.Builder requestBuilder = new AuthorizationRequest.Builder(configuration, clientId, "code",
                            Uri.parse(StringHelper.newBuilder("com.example.app-")
                            .append(MyApplication.appContext.getString(R.string.STAGE)).append(":/").toString()));
                    // An empty or missing scope leaves the request without scopes; otherwise runs
                    // of spaces split it, so "openid  email" gives the two scopes openid and
                    // email.
                    if (TextUtils.isEmpty(scope)) {
                        requestBuilder.setScope(null);
                    } else {
                        String[] scopes = scope.split(" +");
                        requestBuilder.setScopes(Arrays.asList(scopes == null ? new String[0] : scopes));
                    }
                    // The typed email becomes the login hint, and identity_provider from the url
                    // is sent as an extra authorization parameter.
                    requestBuilder.setLoginHint(loginHint);
                    requestBuilder.setAdditionalParameters(params);
                    AuthorizationRequest request = requestBuilder.build();
                    // Posting hands the request to the authRequest observer, which starts the
                    // authorization activity.
                    loginViewModel.authRequest.postValue(request);
                    rootView.requestFocus();
                } else {
                    // Without SSO the screen moves to the password step: the field and reset link
                    // appear, the button becomes sign in, and window touches are re-enabled.
                    passwordInput.setVisibility(View.VISIBLE);
                    forgotPasswordLink.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    loginButton.setText(getResources().getString(R.string.sign_in));
                    loginButton.setVisibility(View.VISIBLE);
                    passwordInput.getFocus();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        });

        loginViewModel.loginResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                LoginResult loginResult = (LoginResult) value;
                // A null value is ignored entirely, including the UI reset at the end.
                if (loginResult == null) {
                    return;
                }
                // A failure only shows a retry snackbar on the inner rootView; the reset at the
                // end then brings the button back.
                if (!loginResult.success) {
                    //show some error pop-up
                    new RetrySnackbar(rootView, loginResult.message, -1, null, getActivity());
                }

                if (loginResult.success) {
                    // Only the message text picks the success branch; a success whose message
                    // matches none of the three strings just resets the UI.
                    if (loginResult.message.equals("Done")) {
                        // Records the login version, the login time in milliseconds under
                        // loginTime in mysharedpref, and the login type before leaving for the
                        // home screen.
                        PrefsManager.getInstance(LoginFragment.this.getContext()).saveInt("loginVersion", 48);
                        PrefsManager prefsManager = PrefsManager.getInstance(LoginFragment.this.getContext());
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences.Editor editor = prefsManager.context.getSharedPreferences("mysharedpref", 0).edit();
                        editor.putLong("loginTime", currentTimeMillis);
                        editor.apply();
                        PrefsManager.getInstance(LoginFragment.this.getContext()).saveInt("loginType", loginResult.loginType);
                        // For type 2102, the value onActivityResult sets for OAuth failures, the
                        // AuthState carried in authError is saved through PrefsManager.
                        if (loginResult.loginType == 2102)
                            PrefsManager.getInstance(LoginFragment.this.getContext()).setAuthState(loginResult.authError);
                        // The password is dropped from the result before the activity switches.
                        loginResult.password = null;
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        // These flags clear the task's back stack, so back from the home screen
                        // does not return to login, and this activity is finished too.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();

                        AnalyticsProvider.getAnalytics(getActivity()).logEvent("login", new Bundle());
                    }

                    // A required new password shows a custom toast, clears field errors and opens
                    // the password reset fragment.
                    if (loginResult.message.equals("NEW_PASSWORD_REQUIRED")) {
                        FragmentActivity activity = getActivity();
                        LayoutInflater layoutInflater = activity.getLayoutInflater();
                        View layout = layoutInflater.inflate(R.layout.safe_toast, (ViewGroup) activity.findViewById(R.id.safe_toast_container));
                        TextView textView = layout.findViewById(R.id.text);
                        Toast toast = StringHelper.setTextAndToast(textView, "New Password Required", activity);
                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(-1);
                        toast.setView(layout);
                        toast.show();
                        clearErrors(LoginFragment.this);
                        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                        ((MainActivity) getActivity()).addFragment(forgotPasswordFragment);
                    }

                    // The email and password go into the ConfirmSignUpFragment arguments before
                    // the result's password and the field are cleared; reversing these steps would
                    // pass a null password.
                    if (loginResult.message.equals("RESENT")) {
                        Bundle bundle = new Bundle();
                        Fragment fragment = new ConfirmSignUpFragment();
                        bundle.putString("email", loginResult.email);
                        bundle.putString("password", loginResult.password);
                        loginResult.password = null;
                        passwordInput.setText("");
                        bundle.putString("textInfo", "The email '" + loginResult.email + "' is already registered with us. Please provide the verification code sent to it.");
                        fragment.setArguments(bundle);
                        ((MainActivity) getActivity()).addFragment(fragment);
                    }
                }

                // Runs after every non-null result, so the spinner hides, the button returns and
                // touches blocked by the Done handler are re-enabled.
                progressBar.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

        // On the keyboard's Done action with the button enabled, this shows the spinner, blocks
        // window touches and calls login without validation. Returning false lets the default
        // editor handling run, and the same input gets SubmitEditorActionListener further down.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (loginButton.isEnabled()) {
                        progressBar.setVisibility(View.VISIBLE);
                        loginButton.setVisibility(View.GONE);
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        loginViewModel.login(emailInput.getText(), passwordInput.getText());
                    }
                }
                return false;
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label marks the step: next, set here and by EmailTextWatcher, means
                // the email step, and anything else means a password login.
                if (loginButton.getText().equals(getResources().getString(R.string.next))) {
                    // The email is trimmed and written back before validating, so the SSO lookup
                    // and the later login see the same text.
                    emailInput.setText(emailInput.getText().trim());
                    // false skips the password check, since the password field is not shown in
                    // this step.
                    ValidationResult validationResult = validateInput(emailInput.getText(), passwordInput.getText(), false);
                    if (!validationResult.valid) {
                        showErrors(validationResult);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        loginButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                        String email = emailInput.getText();
                        Context context = getContext();
                        Objects.requireNonNull(loginViewModel);
                        String apiUrl = context.getResources().getString(R.string.API_URL);
                        // The 30-second timeout only applies when the shared client below is
                        // created on this tap.
                        // the API client is built once and shared
                        if (AnalyticsProvider.retrofit == null) {
                            AnalyticsProvider.retrofit = AnalyticsProvider.buildRetrofit(apiUrl);
                        }
                        // The SSO configuration for this email is fetched asynchronously;
                        // SsoCallback receives the view model whose ssoResult the observer above
                        // watches.
                        AnalyticsProvider.retrofit.create(ApiService.class).getSsoConfig(email).enqueue(new SsoCallback(loginViewModel));
                    }
                } else
                    attemptLogin(LoginFragment.this);
            }
        });

        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors are cleared first so stale messages are not left on the fields when the
                // user returns.
                clearErrors(LoginFragment.this);
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                ((MainActivity) getActivity()).addFragment(forgotPasswordFragment);
            }
        });

        signUpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearErrors(LoginFragment.this);
                SignUpFragment signUpFragment = new SignUpFragment();
                ((MainActivity) getActivity()).addFragment(signUpFragment);
            }
        });

        // Any email edit returns the screen to the email step.
        emailInput.setInputListener(new EmailTextWatcher(this));

        passwordInput.setInputListener(new PasswordInputListener(this));

        // Registered on the same input as the Done handler above; this listener reacts to the Next
        // action and runs the validated attemptLogin.
        passwordInput.setOnEditorActionListener(new SubmitEditorActionListener(this));

        View viewToReturn = rootView;
        TraceMachine.exitMethod();
        return viewToReturn;
    }
}
