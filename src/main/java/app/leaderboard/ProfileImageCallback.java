package app.leaderboard;

import android.graphics.Bitmap;

import com.garnorio.safeme_serverless_android.models.S3OperationsResponse;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import app.analytics.AnalyticsProvider;
import app.network.DynamicUrlService;

import i.i0;

import k.a0;

public class ProfileImageCallback implements k.f_2<S3OperationsResponse> {

    public final LeaderboardViewModel viewModel;

    public ProfileImageCallback(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(k.d_2<S3OperationsResponse> call, a0<S3OperationsResponse> response) {
        // Two steps: the first response's data is requested through getUrl, and that body is
        // decoded as the avatar.
        if (response.a()) {
            DynamicUrlService service = AnalyticsProvider.getRetrofit().create(DynamicUrlService.class);

            k.d_2<i0> call1 = service.getUrl(response.b.getData());

            call1.M(new k.f_2<i0>() {
                @Override
                public void b(k.d_2<i0> call1, a0<i0> response1) {
                    if (response1.a()) {
                        String s = ""+response1.b.byteStream();
                        Bitmap bmp = BitmapFactoryInstrumentation.decodeStream(response1.b.byteStream());
                        // The decoded bitmap may be null; the fragment's avatar observer skips
                        // null.
                        viewModel.avatar.j(bmp);
                    } else {
                        // Every failure posts null to avatarPath, which the fragment ignores, so
                        // the existing photo stays.
                        viewModel.avatarPath.k(null);
                    }
                }

                @Override
                public void a(k.d_2<i0> call, Throwable t) {
                    viewModel.avatarPath.k(null);
                }
            });
        } else {
        	response.toString();
            viewModel.avatarPath.k(null);
        }
    }

    @Override
    public void a(k.d_2<S3OperationsResponse> call, Throwable t) {
        viewModel.avatarPath.k(null);
    }
}
