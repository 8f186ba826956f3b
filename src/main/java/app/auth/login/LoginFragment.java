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

import b.o.p;

import c.g.c.l;
import app.ui.widgets.RetrySnackbar;
import app.ui.forgotpassword.ForgotPasswordFragment;
import app.auth.verify.ConfirmSignUpFragment;
import app.network.ApiService;
import app.prefs.PrefsManager;
import app.prefs.Validator;
import app.signup.SignUpFragment;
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

import h.a.a.q;
import h.a.a.t;

import i.z;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import k.b0;

import net.openid.appauth.AuthorizationManagementActivity;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class LoginFragment extends Fragment implements TraceFieldInterface {
    public View rootView;
    public LoginViewModel loginViewModel;
    public Validator userStore;
    public InputView emailInput, passwordInput;
    public Button loginButton;
    public TextView signUpLink, forgotPasswordLink;
    public ProgressBar progressBar;
    public h.a.a.g_2 authService;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code passed to startActivityForResult in the authRequest observer.
        // Results for any other request are ignored.
        if (requestCode != 1001) {
            return;
        }
        Set<String> responseParams = h.a.a.f_2.j;
        e.a.n.a_2.i(data, "dataIntent must not be null");
        h.a.a.f_2 response;
        // A missing extra leaves that side null. Malformed JSON is rethrown as
        // IllegalArgumentException and is not caught in this method.
        if (!data.hasExtra("net.openid.appauth.AuthorizationResponse")) {
            response = null;
        } else {
            try {
                String stringExtra = data.getStringExtra("net.openid.appauth.AuthorizationResponse");
                response = h.a.a.f_2.a(new JSONObject(stringExtra));
            } catch (JSONException jsonException) {
                throw new IllegalArgumentException("Intent contains malformed auth response", jsonException);
            }
        }
        int exceptionField = h.a.a.d_2.h_3;
        h.a.a.d_2 exception;
        if (!data.hasExtra("net.openid.appauth.AuthorizationException")) {
            exception = null;
        } else {
            try {
                String stringExtra = data.getStringExtra("net.openid.appauth.AuthorizationException");
                e.a.n.a_2.h(stringExtra, "jsonStr cannot be null or empty");
                exception = h.a.a.d_2.e(new JSONObject(stringExtra));
            } catch (JSONException jsonException) {
                throw new IllegalArgumentException("Intent contains malformed exception data", jsonException);
            }
        }
        l gsonBuilder = new l();
        gsonBuilder.k = true;
        GsonInstrumentation.toJson(gsonBuilder.a(), response);
        LoginViewModel viewModel = this.loginViewModel;
        h.a.a.g_2 service = authService;
        Objects.requireNonNull(viewModel);
        h.a.a.c_2 authState = new h.a.a.c_2();
        e.a.n.a_2.g(exception != null ^ response != null, "exactly one of authResponse or authException should be non-null");
        // Only one of exception and response is expected to be set here. The exception branch
        // reports failure; the response branch exchanges the code for tokens.
        if (exception != null) {
            // Only an exception with c_4 equal to 1 is kept on authState, but every exception
            // still ends as a failed LoginResult below.
            if (exception.c_4 == 1) {
                authState.g = exception;
            }
        } else {
            authState.d = response;
            authState.c = null;
            authState.e_4 = null;
            authState.a = null;
            authState.g = null;
            String state = response.h_3;
            // State comes from the response, falling back to the request's value when the response
            // has none.
            authState.b = state == null ? response.a.h_3 : state;
        }
        if (exception == null) {
            String responseCode = response.d;
            Map<String, String> additionalParams = Collections.emptyMap();
            e.a.n.a_2.i(additionalParams, "additionalExchangeParameters cannot be null");
            // A response without an authorization code cannot be exchanged, so this throws rather
            // than sending an empty grant.
            if (response.d == null) {
                throw new IllegalStateException("authorizationCode not available for exchange request");
            }
            h.a.a.e_2 request = response.a;
            h.a.a.h_2 configuration = request.a;
            String clientId = request.b;
            Objects.requireNonNull(configuration);
            e.a.n.a_2.h(clientId, "clientId cannot be null or empty");
            new LinkedHashMap<>();
            e.a.n.a_2.h("authorization_code", "grantType cannot be null or empty");
            Uri redirectUri = response.a.g;
            if (redirectUri != null) {
                e.a.n.a_2.i(redirectUri.getScheme(), "redirectUri must have a scheme");
            }
            // codeVerifier is the same request field whose presence adds code_challenge to the
            // authorization URL. The token exchange therefore sends the verifier for the challenge
            // sent earlier.
            String codeVerifier = response.a.j;
            if (codeVerifier != null) {
                h.a.a.k_2.a(codeVerifier);
            }
            String authorizationCode = response.d;
            if (authorizationCode != null) {
                e.a.n.a_2.h(authorizationCode, "authorization code must not be empty");
            }
            Map<String, String> params = e.a.n.a_2.f(additionalParams, t.j);
            e.a.n.a_2.i(authorizationCode, "authorization code must be specified for grant_type = authorization_code");
            // The token request needs the redirect URI from the original authorization request;
            // without one this throws before any network call.
            if (redirectUri == null) {
                throw new IllegalStateException("no redirect URI specified on token request for code exchange");
            }
            t tokenRequest = new t(configuration, clientId, "authorization_code", redirectUri, null, authorizationCode, null,
                    codeVerifier, Collections.unmodifiableMap(params), null);
            // The token result arrives asynchronously through this callback, which gets the view
            // model and the authState built above.
            TokenResponseCallback callback = new TokenResponseCallback(viewModel, authState);
            service.a(tokenRequest, q.a, callback);
        } else {
            // Failures use loginType 2102, the same value the success path checks before saving
            // auth state. authError is null because the failure path saves nothing.
            viewModel.loginResult.j(new LoginResult(false, exception.getMessage(), "", "", 2102, null));
        }
    }

    /**
     * Resets both inputs' error state; called before navigating to another fragment.
     */
    public static void clearErrors(LoginFragment loginFragment) {
        loginFragment.emailInput.setError(false);
        loginFragment.emailInput.setErrorMessage(null);
        loginFragment.passwordInput.setError(false);
        loginFragment.passwordInput.setErrorMessage(null);
    }

    /**
     * Email is always checked; the password only when isLoginAttempt is true, because the Next
     * step runs before the password field is shown. The result is valid only when every checked
     * field passes.
     */
    public final ValidationResult validateInput(String email, String password, boolean isLoginAttempt) {
        Boolean isValidInput = false;
        String emailError = null;
        String passwordError = null;
        isValidInput = userStore.isValidUsername(email, getContext(), false);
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
     * Focus goes to the first invalid field, email before password.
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
     * Static so listeners holding the fragment can call it. Progress is shown and the keyboard
     * hidden before login; touches are not blocked on this path.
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
        // The trace entered here must be closed by TraceMachine.exitMethod before the view is
        // returned.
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
        loginViewModel = b.i.b.f_2.j0(this).a(LoginViewModel.class);
        userStore = new Validator();
        // Get the fields (EditText, Button, ...)
        emailInput = rootView.findViewById(R.id.email_layout);
        passwordInput = rootView.findViewById(R.id.password_layout);
        loginButton = rootView.findViewById(R.id.login);
        signUpLink = rootView.findViewById(R.id.sign_up);
        forgotPasswordLink = rootView.findViewById(R.id.forgot_password);
        progressBar = rootView.findViewById(R.id.loading);
        // From here rootView is the inner view with id rootView, not the inflated layout. The
        // keyboard token, snackbar and focus calls use it, and it is what onCreateView returns.
        rootView = rootView.findViewById(R.id.rootView);

        authService = new h.a.a.g_2(getActivity());
        // Each authorization request opens the browser through AuthorizationManagementActivity.
        // Its result returns to onActivityResult with request code 1001.
        loginViewModel.authRequest.e(this, new p() {
            @Override
            public void a(Object value) {
                h.a.a.e_2 request = (h.a.a.e_2) value;
                h.a.a.g_2 service = authService;
                h.a.a.v.f_2 tabManager = service.c;
                Objects.requireNonNull(tabManager);
                try {
                    // The wait for a browser connection is capped at one second. On interruption
                    // it logs, counts down and carries on.
                    tabManager.c.await(1L, TimeUnit.SECONDS);
                } catch (InterruptedException interrupted) {
                    Object[] args = new Object[0];
                    h.a.a.x.a_2.c().d(4, null, "Interrupted while waiting for browser connection", args);
                    tabManager.c.countDown();
                }
                b.d.a.g_2 client = tabManager.b.get();
                b.d.a.i_2 session;
                // With no client or no session, the intent carries a null session binder and no
                // session package.
                if (client != null) {
                    session = client.b(null);
                    if (session == null) {
                        h.a.a.x.a_2.e("Failed to create custom tabs session through custom tabs client");
                        session = null;
                    }
                } else {
                    session = null;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                if (session != null) {
                    browserIntent.setPackage(session.c.getPackageName());
                }
                Bundle bundle = new Bundle();
                a.a.a.a_2.a_3 sessionBinder;
                if (session == null) {
                    sessionBinder = null;
                } else {
                    sessionBinder = (a.a.a.a_2.a_3) session.b;
                    Objects.requireNonNull(sessionBinder);
                }
                bundle.putBinder("android.support.customtabs.extra.SESSION", sessionBinder);
                browserIntent.putExtras(bundle);
                browserIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // service.d supplies the browser package set below; without it no authorization
                // can start.
                if (service.d == null) {
                    throw new ActivityNotFoundException();
                }
                // redirect_uri, client_id and response_type are always sent. The other parameters
                // go through a helper, and code_challenge is added only when the request has a
                // verifier. Extra parameters such as identity_provider come last.
                Uri.Builder builder = request.a.a.buildUpon().appendQueryParameter("redirect_uri", request.g.toString())
                        .appendQueryParameter("client_id", request.b).appendQueryParameter("response_type", request.f);
                e.a.n.a_2.a(builder, "display", request.c);
                e.a.n.a_2.a(builder, "login_hint", request.d);
                e.a.n.a_2.a(builder, "prompt", request.e_4);
                e.a.n.a_2.a(builder, "state", request.i);
                e.a.n.a_2.a(builder, "scope", request.h_3);
                e.a.n.a_2.a(builder, "response_mode", request.m);
                if (request.j != null) {
                    builder.appendQueryParameter("code_challenge", request.k)
                            .appendQueryParameter("code_challenge_method", request.l);
                }
                for (Map.Entry<String, String> entry : request.n.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                Uri uri = builder.build();
                // When service.d.d is false, a plain VIEW intent replaces the one holding the
                // session extras, so the session binder and instant-apps flag are not sent.
                if (!service.d.d) {
                    browserIntent = new Intent(Intent.ACTION_VIEW);
                }
                browserIntent.setPackage(service.d.a);
                browserIntent.setData(uri);
                h.a.a.x.a_2.a("Using %s as browser for auth, custom tab = %s", browserIntent.getPackage(),
                        service.d.d.toString());
                h.a.a.x.a_2.a("Initiating authorization request to %s", request.a.a);
                Context context = service.a;
                int activityField = AuthorizationManagementActivity.h_3;
                Intent intent = new Intent(context, AuthorizationManagementActivity.class);
                intent.putExtra("authIntent", browserIntent);
                intent.putExtra("authRequest", JSONObjectInstrumentation.toString(request.b()));
                intent.putExtra("completeIntent", (Parcelable) null);
                intent.putExtra("cancelIntent", (Parcelable) null);
                startActivityForResult(intent, 1001);
            }
        });

        // SSO accounts go straight to the browser flow; others get the password step.
        loginViewModel.ssoResult.e(this, new p() {
            @Override
            public void a(Object value) {
                SsoResult result = (SsoResult) value;
                if (result.success) {
                    LoginViewModel viewModel = loginViewModel;
                    String authUrl = result.authUrl;
                    String loginHint = emailInput.getText();
                    Objects.requireNonNull(viewModel);
                    Uri uri = Uri.parse(authUrl);
                    String baseUrl = uri.getScheme() + "://" + uri.getHost();
                    String scope = uri.getQueryParameter("scope");
                    String clientId = uri.getQueryParameter("client_id");
                    String identityProvider = uri.getQueryParameter("identity_provider");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("identity_provider", identityProvider);
                    h.a.a.h_2 configuration = new h.a.a.h_2(Uri.parse(baseUrl + "/oauth2/authorize"),
                            Uri.parse(baseUrl + "/token"));
                    // The redirect URI depends on the build's STAGE string: "dev" gives
                    // "com.example.app-dev:/".
                    h.a.a.e_2.b_2 requestBuilder = new h.a.a.e_2.b_2(configuration, clientId, "code",
                            Uri.parse(StringHelper.newBuilder("com.example.app-")
                            .append(MyApplication.appContext.getString(R.string.STAGE)).append(":/").toString()));
                    if (TextUtils.isEmpty(scope)) {
                        requestBuilder.h_3 = null;
                    } else {
                        // Scopes split on runs of spaces: "openid  email" gives [openid, email]. A
                        // null or empty scope leaves the scope unset.
                        String[] scopes = scope.split(" +");
                        requestBuilder.h_3 = e.a.n.a_2.v(Arrays.asList(scopes == null ? new String[0] : scopes));
                    }
                    if (loginHint != null) {
                        e.a.n.a_2.h(loginHint, "login hint must be null or not empty");
                    }
                    requestBuilder.d = loginHint;
                    requestBuilder.n = e.a.n.a_2.f(params, h.a.a.e_2.o);
                    h.a.a.e_2 request = requestBuilder.a();
                    viewModel.authRequest.k(request);
                    rootView.requestFocus();
                } else {
                    passwordInput.setVisibility(View.VISIBLE);
                    forgotPasswordLink.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // Changing the label away from Next makes the next button tap run the full
                    // login instead of the SSO check.
                    loginButton.setText(getResources().getString(R.string.sign_in));
                    loginButton.setVisibility(View.VISIBLE);
                    passwordInput.getFocus();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        });

        loginViewModel.loginResult.e(this, new p() {
            @Override
            public void a(Object value) {
                LoginResult loginResult = (LoginResult) value;
                // A null value is ignored; only a real result changes the screen.
                if (loginResult == null) {
                    return;
                }
                if (!loginResult.success) {
                    //show some error pop-up
                    new RetrySnackbar(rootView, loginResult.message, -1, null, getActivity());
                }

                if (loginResult.success) {
                    // Only "Done", "NEW_PASSWORD_REQUIRED" and "RESENT" trigger an action. Any
                    // other successful message just restores the button.
                    if (loginResult.message.equals("Done")) {
                        PrefsManager.getInstance(LoginFragment.this.getContext()).putInt("loginVersion", 48);
                        PrefsManager prefsManager = PrefsManager.getInstance(LoginFragment.this.getContext());
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences.Editor editor = prefsManager.context.getSharedPreferences("mysharedpref", 0).edit();
                        editor.putLong("loginTime", currentTimeMillis);
                        editor.apply();
                        PrefsManager.getInstance(LoginFragment.this.getContext()).putInt("loginType", loginResult.loginType);
                        // Only loginType 2102 stores authError as the saved auth state.
                        if (loginResult.loginType == 2102)
                            PrefsManager.getInstance(LoginFragment.this.getContext()).saveAuthState(loginResult.authError);
                        loginResult.password = null;
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        // Clearing the task means Back from HomeActivity does not return to this
                        // login screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();

                        c.g.a.d.a_2.x(getActivity()).a("login", new Bundle());
                    }

                    if (loginResult.message.equals("NEW_PASSWORD_REQUIRED")) {
                        b.l.a.d_2 activity = getActivity();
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
                        ((MainActivity) getActivity()).replaceFragment(forgotPasswordFragment);
                    }

                    if (loginResult.message.equals("RESENT")) {
                        Bundle bundle = new Bundle();
                        Fragment fragment = new ConfirmSignUpFragment();
                        bundle.putString("email", loginResult.email);
                        bundle.putString("password", loginResult.password);
                        // The password is copied into the bundle for ConfirmSignUpFragment first;
                        // after that, the result field and the input are cleared.
                        loginResult.password = null;
                        passwordInput.setText("");
                        bundle.putString("textInfo", "The email '" + loginResult.email + "' is already registered with us. Please provide the verification code sent to it.");
                        fragment.setArguments(bundle);
                        ((MainActivity) getActivity()).replaceFragment(fragment);
                    }
                }

                // Runs on every non-null result, failures included, so the button and touches are
                // always restored.
                progressBar.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE calls login directly with the current fields. It blocks touches until a
                // loginResult clears the flag.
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
                // The button label selects the step. Next runs the SSO check with the email alone;
                // any other label runs the full login. EmailTextWatcher and the SSO failure branch
                // switch the label.
                if (loginButton.getText().equals(getResources().getString(R.string.next))) {
                    // The trimmed email is written back so validation and checkSso see the same
                    // value.
                    emailInput.setText(emailInput.getText().trim());
                    ValidationResult validationResult = validateInput(emailInput.getText(), passwordInput.getText(), false);
                    if (!validationResult.valid) {
                        showErrors(validationResult);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        loginButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                        LoginViewModel viewModel = loginViewModel;
                        String email = emailInput.getText();
                        Context context = getContext();
                        Objects.requireNonNull(viewModel);
                        String apiUrl = context.getResources().getString(R.string.API_URL);
                        // The 30-second timeout only applies when the shared client below is
                        // created on this tap.
                        z.b_2 clientBuilder = new z.b_2();
                        clientBuilder.x = i.l0.e_2.c("timeout", 30L, TimeUnit.SECONDS);
                        // the API client is built once and shared
                        if (c.g.a.d.a_2.d == null) {
                            b0.b_2 retrofitBuilder = new b0.b_2();
                            retrofitBuilder.a(apiUrl);
                            c.g.c.k_2 gson = new c.g.c.k_2();
                            k.g0.a.a_2 converterFactory = new k.g0.a.a_2(gson);
                            retrofitBuilder.d.add(converterFactory);
                            retrofitBuilder.b = new z(clientBuilder);
                            c.g.a.d.a_2.d = retrofitBuilder.b();
                        }
                        c.g.a.d.a_2.d.b(ApiService.class).checkSso(email).M(new SsoCheckCallback(viewModel));
                    }
                } else
                    attemptLogin(LoginFragment.this);
            }
        });

        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearErrors(LoginFragment.this);
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                ((MainActivity) getActivity()).replaceFragment(forgotPasswordFragment);
            }
        });

        signUpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearErrors(LoginFragment.this);
                SignUpFragment signUpFragment = new SignUpFragment();
                ((MainActivity) getActivity()).replaceFragment(signUpFragment);
            }
        });

        emailInput.setInputListener(new EmailTextWatcher(this));

        passwordInput.setInputListener(new PasswordInputListener(this));

        passwordInput.setOnEditorActionListener(new SubmitEditorActionListener(this));

        View viewToReturn = rootView;
        TraceMachine.exitMethod();
        return viewToReturn;
    }
}
