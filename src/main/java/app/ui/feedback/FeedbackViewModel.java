/*
 * Holds the feedback screen's observable state: the loading flag, the successful response body,
 * and the status of a failed or unsent request. The submit observer and FeedbackCallback write
 * these values.
 */
package app.ui.feedback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garnorio.safeme_serverless_android.models.FeedbackResponse;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class FeedbackViewModel extends ViewModel {

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<FeedbackResponse> response = new MutableLiveData<>();
    public MutableLiveData<Integer> httpStatus = new MutableLiveData<>();


}
