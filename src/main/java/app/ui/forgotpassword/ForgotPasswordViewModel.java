/*
 * Holds the reset outcome; null means nothing pending, because the fragment clears each state it
 * handles.
 */
package app.ui.forgotpassword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ForgotPasswordViewModel extends ViewModel {

    public MutableLiveData<ForgotPasswordState> state = new MutableLiveData<>();

}
