/*
 * Handles the result of the profile request and, when it succeeds, chains two more asynchronous
 * requests to fetch the profile picture. The profile data is stored on the view model and posted
 * to profileData. Its image key then goes to getS3Object, whose data is passed to
 * DynamicUrlService.getUrl, and that response body is decoded into profileBitmap. A failure
 * anywhere in the image chain posts null to profileImagePath so the fragment shows its
 * placeholder, while a failed profile request sets errorCode instead. loading is switched off once
 * the profile itself is handled, not when the picture arrives.
 */
package app.profile2;

import android.graphics.Bitmap;

import app.network.ApiService;
import app.network.DynamicUrlService;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.models.ProfileResponse;
import com.garnorio.safeme_serverless_android.models.S3OperationsResponse;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCallback implements Callback<ProfileResponse> {
    /**
     * The view model whose tokens, profile field and LiveData this callback reads and writes.
     */
    public final ProfileViewModel viewModel;

    public ProfileCallback(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        if (response.isSuccessful()) {
            ProfileResponse profileResponse = response.body();
            // Replaces the view model's profile object, so later edits from setDetails and
            // saveProfile act on this newly fetched data.
            viewModel.profile = profileResponse.getData();
            viewModel.profileData.postValue(viewModel.profile);

            ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
            // Reuses the tokens that load stored on the view model, and needs the profile assigned
            // just above because its image key is the request argument.
            apiService.getS3Object(viewModel.accessToken, viewModel.accessToken, viewModel.idToken, viewModel.profile.getProfileImage())
                    .enqueue(new Callback<S3OperationsResponse>() {
                        @Override
                        public void onResponse(Call<S3OperationsResponse> call, Response<S3OperationsResponse> response) {
                            if (response.isSuccessful()) {
                                S3OperationsResponse s3OperationsResponse = response.body();
                                DynamicUrlService dynamicUrlService = AnalyticsProvider.getRetrofit().create(DynamicUrlService.class);
                                dynamicUrlService.getUrl(s3OperationsResponse.getData()).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        viewModel.profileImagePath.postValue(null);
                                    }

                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> r) {
                                        if (r.isSuccessful()) {

                                            // The body's byte stream is decoded directly into a
                                            // bitmap for the fragment's photo view.
                                            Bitmap bmp = BitmapFactoryInstrumentation.decodeStream(r.body().byteStream());
                                            viewModel.profileBitmap.setValue(bmp);
                                        } else {
                                            viewModel.profileImagePath.postValue(null);
                                        }
                                    }
                                });
                            } else {
                                response.toString();
                                viewModel.profileImagePath.postValue(null);
                            }
                        }

                        @Override
                        public void onFailure(Call<S3OperationsResponse> call, Throwable t) {
                            viewModel.profileImagePath.postValue(null);
                        }
                    });
        } else {
            // The raw HTTP status goes to the fragment. For example, 401 sends the user back to
            // the login screen, and any other non-zero code shows the empty state.
            viewModel.errorCode.setValue(response.raw().code());
        }
        // Runs on both branches while the picture requests may still be pending; the fragment
        // hides its separate image progress bar when a picture result arrives.
        viewModel.loading.postValue(false);
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        // A fixed non-zero code other than 401, so the fragment shows the empty state rather than
        // redirecting to login.
        viewModel.errorCode.setValue(503);
        viewModel.loading.postValue(false);
    }
}
