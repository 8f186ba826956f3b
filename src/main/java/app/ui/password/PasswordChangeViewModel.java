/*
 * Exposes the latest password change outcome as LiveData, which PasswordChangeCallback's
 * main-thread runnables set.
 */
package app.ui.password;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PasswordChangeViewModel extends ViewModel {
    public MutableLiveData<PasswordChangeStatus> result = new MutableLiveData<>();
}
