/*
 * Holds the LiveData state of an answer submission, which PostAnswersObserver and
 * PostAnswerCallback write: a loading flag, an error code (the response's HTTP status, 503 on a
 * failed call, 401 with no access token) and the scored result.
 */
package app.quiz;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garnorio.safeme_serverless_android.models.LocalCourseResult;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class QuizResultsViewModel extends ViewModel {

	public MutableLiveData<Boolean> loading = new MutableLiveData<>();

	public MutableLiveData<Integer> errorCode = new MutableLiveData<>();

	public final MutableLiveData<LocalCourseResult> result = new MutableLiveData<>();

	private final MutableLiveData<String> post = new MutableLiveData<>();
	private final MutableLiveData<String> returnCall = new MutableLiveData<>();
}
