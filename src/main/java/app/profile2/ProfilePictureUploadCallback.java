/*
 * Uploads a profile picture in two steps. This callback receives the first response, whose body
 * data is the URL the picture goes to. On success it sends the image file's bytes there as
 * application/octet-stream through a DynamicUrlService built from AnalyticsProvider's Retrofit
 * instance. A nested callback then handles that upload's own answer. A transport failure or HTTP
 * error at the first step clears profileImagePath and posts the connection message without sending
 * anything.
 */
package app.profile2;

import android.content.Context;

import app.network.DynamicUrlService;

import com.garnorio.safeme_serverless_android.models.S3OperationsResponse;

import app.util.AnalyticsProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePictureUploadCallback implements Callback<S3OperationsResponse> {

    public final ProfileViewModel viewModel;
    /**
     * The file to upload. On a successful upload its name is stored in the profile and its
     * absolute path becomes profileImagePath.
     */
    public final File imageFile;
    public final Context context;


    public ProfilePictureUploadCallback(ProfileViewModel viewModel, File imageFile, Context context) {
        this.viewModel = viewModel;
        this.imageFile = imageFile;
        this.context = context;
    }

    @Override
    public void onFailure(Call<S3OperationsResponse> call, Throwable t) {
        viewModel.profileImagePath.postValue(null);
        viewModel.profileResult.postValue(new ProfileResult(false, "Something happened! Check your connection and try again."));
    }

    @Override
    public void onResponse(Call<S3OperationsResponse> call, Response<S3OperationsResponse> response) {

        if(response.isSuccessful()) {
            MediaType mediaType = MediaType.parse("application/octet-stream");
            // Checked before the body is built, so a null file throws NullPointerException with
            // the message "file == null" and nothing is sent.
            Objects.requireNonNull(imageFile, "file == null");
            // OkHttp reads a file body when the request is written, so the file must still exist
            // when the upload actually runs.
            RequestBody body = RequestBody.create(mediaType,imageFile);
            DynamicUrlService service = AnalyticsProvider.getRetrofit().create(DynamicUrlService.class);
            // The first response's data field supplies the upload target instead of a fixed path.
            String url = response.body().getData();

            Call<Void> req = service.postUrl(url, body);

            // enqueue returns at once. The upload's result arrives later in the anonymous
            // callback, after this onResponse has finished.
            req.enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    viewModel.profileImagePath.postValue(null);
                    viewModel.profileResult.postValue(new ProfileResult(false, "Something happened! Check your connection and try again."));
                }

                // The profile is saved and the image path and success result are set only when
                // this second response is successful. Every other outcome clears
                // profileImagePath to null and shows the same connection message.
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        response.toString();
                        // Only the bare file name is kept in the profile; the full path goes to
                        // profileImagePath two lines below.
                        viewModel.profile.setProfileImage(imageFile.getName());
                        viewModel.saveProfile(context,viewModel.profile);
                        viewModel.profileImagePath.setValue(imageFile.getAbsolutePath());
                        viewModel.profileResult.setValue(new ProfileResult(true, "Profile Picture Updated"));
                    } else {
                        viewModel.profileImagePath.postValue(null);
                        viewModel.profileResult.postValue(new ProfileResult(false, "Something happened! Check your connection and try again."));
                    }
                }
            });
        } else {
            response.toString();
            viewModel.profileImagePath.postValue(null);
            viewModel.profileResult.postValue(new ProfileResult(false, "Something happened! Check your connection and try again."));
        }
    }
}
