/*
 * Fetches the user's avatar in two requests. The first response's data is passed to
 * DynamicUrlService.getUrl, and the second response's body is decoded into a Bitmap stored in the
 * view model's avatar LiveData. Each failure along the way posts null to avatarPath, which the
 * fragment ignores, so the photo already shown stays.
 */
package app.leaderboard;

import android.graphics.Bitmap;

import com.garnorio.safeme_serverless_android.models.S3OperationsResponse;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import app.network.DynamicUrlService;
import app.util.AnalyticsProvider;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileImageCallback implements Callback<S3OperationsResponse> {

    public final LeaderboardViewModel viewModel;

    public ProfileImageCallback(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<S3OperationsResponse> call, Response<S3OperationsResponse> response) {
        if (response.isSuccessful()) {
            DynamicUrlService service = AnalyticsProvider.getRetrofit().create(DynamicUrlService.class);

            // The data field of the first response becomes the argument of the second request.
            Call<ResponseBody> call1 = service.getUrl(response.body().getData());

            call1.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call1, Response<ResponseBody> response1) {
                    if (response1.isSuccessful()) {
                        // Decoding yields null for bytes that are not an image; the fragment's
                        // avatar observer skips null, so nothing changes on screen.
                        Bitmap bmp = BitmapFactoryInstrumentation.decodeStream(response1.body().byteStream());
                        viewModel.avatar.setValue(bmp);
                    } else {
                        // postValue is used for the failure paths, so they work from any thread.
                        viewModel.avatarPath.postValue(null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    viewModel.avatarPath.postValue(null);
                }
            });
        } else {
        	response.toString();
            viewModel.avatarPath.postValue(null);
        }
    }

    @Override
    public void onFailure(Call<S3OperationsResponse> call, Throwable t) {
        viewModel.avatarPath.postValue(null);
    }
}
