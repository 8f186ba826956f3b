package app.quiz;

import com.garnorio.safeme_serverless_android.models.LocalCourseResult;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * Holds the loading flag, error code and computed result for the results screen.
 */
@Instrumented
public class QuizResultsViewModel extends b.o.u {

	public b.o.o<Boolean> loading = new b.o.o<>();

	public b.o.o<Integer> errorCode = new b.o.o<>();

	public final b.o.o<LocalCourseResult> result = new b.o.o<>();

	private final b.o.o<String> post = new b.o.o<>();
	private final b.o.o<String> returnCall = new b.o.o<>();
}
