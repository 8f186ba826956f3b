/*
 * Holds the LiveData that carries reset outcomes from the callback to the fragment's observer. It
 * starts with no value.
 */
package app.resetpassword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ResetViewModel extends ViewModel {
    public MutableLiveData<ResetResult> result;
    public ResetViewModel() {
        result=new MutableLiveData<>();
    }
}
