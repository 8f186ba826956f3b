package app.ui.feedback;

import b.o.o;
import b.o.u;

import com.garnorio.safeme_serverless_android.models.FeedbackResponse;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class FeedbackViewModel extends u {

    public o<Boolean> loading = new o<>();
    public o<FeedbackResponse> response = new o<>();
    public o<Integer> httpStatus = new o<>();


}
