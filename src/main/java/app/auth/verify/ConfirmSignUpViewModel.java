package app.auth.verify;

import b.o.o;
import b.o.u;

import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * Holds the single result that the fragment's handler and all the auth callbacks share.
 */
@Instrumented
public class ConfirmSignUpViewModel extends u {
    public o<AuthResult> result;

    public ConfirmSignUpViewModel(){
        result= new o<>();
    }

}
