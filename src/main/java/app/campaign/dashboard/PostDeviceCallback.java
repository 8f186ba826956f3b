/*
 * Handles the Retrofit response to the device-assessment upload. A 2xx response leaves
 * DeviceAssessmentState unchanged. A transport failure or a non-2xx status sets both saved control
 * snapshots in DeviceAssessmentState to null, undoing the snapshot loadDashboard took before
 * sending. Neither path touches the dashboard error code, so upload problems never reach the
 * fragment's snackbar.
 */
package app.campaign.dashboard;

import com.garnorio.safeme_serverless_android.models.PostDeviceResponse;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.assessment.DeviceAssessmentState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class PostDeviceCallback implements Callback<PostDeviceResponse> {
    public PostDeviceCallback(DashboardViewModel dashboardViewModel) {
    }

    @Override
    public void onFailure(Call<PostDeviceResponse> call, Throwable t) {
        DeviceAssessmentState.INSTANCE.savedControls = null;
        DeviceAssessmentState.INSTANCE.savedExtraControls = null;
    }

    @Override
    public void onResponse(Call<PostDeviceResponse> call, Response<PostDeviceResponse> response) {
        if (response.isSuccessful()) {
            GsonBuilder builder = new GsonBuilder();
            builder.setPrettyPrinting();
            GsonInstrumentation.toJson(builder.create(), response.body());
        } else {
            response.toString();
            DeviceAssessmentState.INSTANCE.savedControls = null;
            DeviceAssessmentState.INSTANCE.savedExtraControls = null;
        }
    }
}
