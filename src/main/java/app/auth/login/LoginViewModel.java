/*
 * Runs password sign-in through AWSMobileClient and reports the outcome to the screen through
 * loginResult. login hands the credentials to a SignInCallback. A successful result is passed to
 * SignInStateRunnable on the main thread, while an error is shortened by errorMessage and posted.
 * For an unconfirmed user, a new sign-up code is requested and the outcome of that resend is what
 * gets posted. ssoResult and authRequest are held for observers, but nothing in this file sets
 * them.
 */
package app.auth.login;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignUpResult;

import net.openid.appauth.AuthorizationRequest;

/**
 * State of the login screen: the SSO lookup, the SSO authorization request to open, and the
 * result of a password or SSO login.
 */
public class LoginViewModel extends ViewModel {
    /**
     * Written only with postValue, so the SDK callbacks can update it from whatever thread they
     * run on.
     */
    public MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();
    public MutableLiveData<SsoResult> ssoResult = new MutableLiveData<>();
    public MutableLiveData<AuthorizationRequest> authRequest = new MutableLiveData<>();

    /** Cognito sign-in; an unconfirmed user gets the code sent again and "RESENT". */
    public void login(String email, String password) {
        AWSMobileClient.getInstance().signIn(email, password, null, new SignInCallback(this, email, password));
    }

    /** The error text before the first "(", or the connectivity message. */
    static String errorMessage(Exception e) {
        // A null message becomes generic text, so the contains and indexOf calls below never see
        // null.
        String message = e.getLocalizedMessage() == null ? "Something happened! Please try again." : e.getLocalizedMessage();
        if (message.contains("Unable to execute HTTP request")) {
            return "Please check your Internet Connection.";
        }
        // Keeps everything before the first "(". For example, "Wrong password. (Service: X)"
        // becomes "Wrong password. " with its trailing space kept.
        return message.indexOf("(") == -1 ? message : message.substring(0, message.indexOf("("));
    }

    public static class SignInCallback implements Callback<SignInResult> {
        public final LoginViewModel viewModel;
        public final String email, password;

        public SignInCallback(LoginViewModel viewModel, String email, String password) {
            this.viewModel = viewModel;
            this.email = email;
            this.password = password;
        }

        @Override
        public void onResult(SignInResult result) {
            // Posting to the main looper makes SignInStateRunnable run on the UI thread, whichever
            // thread delivered the result.
            new Handler(Looper.getMainLooper()).post(new SignInStateRunnable(this, result));
        }

        @Override
        public void onError(Exception e) {
            // Matches on the message text. The null check is needed because a null message would
            // make contains throw.
            if (e.getLocalizedMessage() != null && e.getLocalizedMessage().contains("User is not confirmed")) {
                AWSMobileClient.getInstance().resendSignUp(email, new Callback<SignUpResult>() {
                    @Override
                    public void onResult(SignUpResult result) {
                        // Only this path posts the real email and password. Both failure paths
                        // post empty strings instead.
                        viewModel.loginResult.postValue(new LoginResult(true, "RESENT", email, password, 1101, null));
                    }

                    @Override
                    public void onError(Exception e) {
                        viewModel.loginResult.postValue(new LoginResult(false, errorMessage(e), "", "", 1101, null));
                    }
                });
            } else {
                viewModel.loginResult.postValue(new LoginResult(false, errorMessage(e), "", "", 1101, null));
            }
        }
    }
}
