package app.campaign.dashboard;

import com.garnorio.safeme_serverless_android.models.PostDeviceResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.assessment.DeviceAssessmentState;

import k.a0;

/**
 * Result of the device upload. Success keeps the saved control snapshot.
 */
@Instrumented
public class PostDeviceCallback implements k.f_2<PostDeviceResponse> {
    public PostDeviceCallback(DashboardViewModel dashboardViewModel) {
    }

    @Override
    public void a(k.d_2<PostDeviceResponse> call, Throwable t) {
        // A failed upload clears the snapshot taken before the request, so it doesn't hold
        // controls the server never received.
        DeviceAssessmentState.INSTANCE.savedControls = null;
        DeviceAssessmentState.INSTANCE.savedExtraControls = null;
    }

    @Override
    public void b(k.d_2<PostDeviceResponse> call, a0<PostDeviceResponse> response) {
        if (response.a()) {
            c.g.c.l builder = new c.g.c.l();
            builder.k = true;
            GsonInstrumentation.toJson(builder.a(), response.b);
        } else {
            response.toString();
            // Same as a transport failure: the snapshot is cleared.
            DeviceAssessmentState.INSTANCE.savedControls = null;
            DeviceAssessmentState.INSTANCE.savedExtraControls = null;
        }
    }
}
