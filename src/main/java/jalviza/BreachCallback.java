package jalviza;

import com.garnorio.safeme_serverless_android.models.BreachResponse;

import app.util.StringHelper;
import k.a0;
import k.d_2;
import k.f_2;

public class BreachCallback implements f_2<BreachResponse> {

    public final JalviZaViewModel viewModel;

    public BreachCallback(JalviZaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(d_2<BreachResponse> call, Throwable t) {
        viewModel.loading.j(false);
        // Always reports 503 here, since a Throwable brings no HTTP status; the fragment shows it
        // as a network error.
        viewModel.errorCode.j(503);
    }

    @Override
    public void b(d_2<BreachResponse> call, a0<BreachResponse> response) {

        viewModel.loading.j(false);

        // A success with null data is handled as an error and passes response.a.e on. Loading is
        // cleared before either outcome is published.
        if (response.a() && response.b.getData() != null) {
            StringHelper.newBuilder("Success").append(response.b).toString();
            viewModel.breachResponse.j(response.b);
        }
        else {
            response.toString();
            viewModel.errorCode.j(response.a.e);

        }

    }
}
