/*
 * Holds the one LiveData that all callbacks write AuthResult values to and the confirmation
 * fragment observes.
 */
package app.auth.verify;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ConfirmSignUpViewModel extends ViewModel {
    public MutableLiveData<AuthResult> result;

    public ConfirmSignUpViewModel(){
        result= new MutableLiveData<>();
    }

}
