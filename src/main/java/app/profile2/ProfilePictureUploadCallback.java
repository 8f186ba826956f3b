package app.profile2;

import android.content.Context;

import app.network.DynamicUrlService;

import com.garnorio.safeme_serverless_android.models.S3OperationsResponse;

import core.network.AnalyticsProvider;

import i.f0;
import i.x;

import java.io.File;
import java.util.Objects;

import k.a0;
import k.d_2;
import k.f_2;

/**
 * Two-step picture upload: the first response's getData() supplies the URL that the image file is
 * then sent to as an application/octet-stream body.
 */
public class ProfilePictureUploadCallback implements f_2<S3OperationsResponse> {

    public final ProfileViewModel viewModel;
    public final File imageFile;
    public final Context context;


    public ProfilePictureUploadCallback(ProfileViewModel viewModel, File imageFile, Context context) {
        this.viewModel = viewModel;
        this.imageFile = imageFile;
        this.context = context;
    }

    @Override
    public void a(d_2<S3OperationsResponse> call, Throwable t) {
        viewModel.profileImagePath.k(null);
        viewModel.profileResult.k(new ProfileResult(false, "Something happened! Check your connection and try again."));
    }

    @Override
    public void b(d_2<S3OperationsResponse> call, a0<S3OperationsResponse> response) {

        if(response.a()) {
            x mediaType = x.b("application/octet-stream");
            // Stops with "file == null" before the body is built, so a missing file never reaches
            // the second request.
            Objects.requireNonNull(imageFile, "file == null");
            f0 body = new f0(mediaType,imageFile);
            DynamicUrlService service = AnalyticsProvider.getClient().b(DynamicUrlService.class);
            String url = response.b.getData();

            d_2<Void> req = service.postUrl(url, body);

            req.M(new f_2<Void>() {
                @Override
                public void a(d_2<Void> call, Throwable t) {
                    viewModel.profileImagePath.k(null);
                    viewModel.profileResult.k(new ProfileResult(false, "Something happened! Check your connection and try again."));
                }

                // The profile is saved and the image path and success result are set only when
                // this second response passes response.a(). Every other outcome clears
                // profileImagePath to null and shows the same connection message.
                @Override
                public void b(d_2<Void> call, a0<Void> response) {
                    if (response.a()) {
                        response.toString();
                        viewModel.profile.setProfileImage(imageFile.getName());
                        viewModel.saveProfile(context,viewModel.profile);
                        viewModel.profileImagePath.j(imageFile.getAbsolutePath());
                        viewModel.profileResult.j(new ProfileResult(true, "Profile Picture Updated"));
                    } else {
                        viewModel.profileImagePath.k(null);
                        viewModel.profileResult.k(new ProfileResult(false, "Something happened! Check your connection and try again."));
                    }
                }
            });
        } else {
            response.toString();
            viewModel.profileImagePath.k(null);
            viewModel.profileResult.k(new ProfileResult(false, "Something happened! Check your connection and try again."));
        }
    }
}
