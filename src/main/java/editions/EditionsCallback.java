package editions;

import com.garnorio.safeme_serverless_android.models.EditionsResponse;

import k.a0;
import k.d_2;
import k.f_2;

/**
 * Maps the editions call outcome onto the view model: the data on success, otherwise an error
 * code. Loading is cleared in every case.
 */
public class EditionsCallback implements f_2<EditionsResponse> {
    public final EditionsViewModel viewModel;

    public EditionsCallback(EditionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(d_2<EditionsResponse> call, Throwable t) {
        // Always reports 503 here, since a Throwable brings no HTTP status; the fragment shows it
        // as a retry snackbar.
        viewModel.errorCode.j(503);
        viewModel.loading.j(false);

    }

    @Override
    public void b(d_2<EditionsResponse> call, a0<EditionsResponse> response) {
        if (response.a()) {
            viewModel.editions.j(response.b.getData());
        } else {
            // The value in response.a.e becomes the error code; 401 there sends the user to log in
            // again.
            viewModel.errorCode.j(response.a.e);

        }
        viewModel.loading.j(false);
    }
}
