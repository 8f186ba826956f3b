package app.resetpassword;

import b.i.b.f_2;

import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;

/**
 * a receives the ForgotPasswordResult and b the failure. Both wrap their work in a Runnable handed
 * to f_2.E0.
 */
public class ForgotPasswordCallback implements Callback {
    public final ResetViewModel viewModel;
    public ForgotPasswordCallback(ResetViewModel viewModel) {
        this.viewModel=viewModel;
    }
    @Override
    public void a(final Object obj) {
        f_2.E0(new ForgotPasswordRunnable(this,(ForgotPasswordResult) obj));
    }

    @Override
    public void b(final Exception exception) {
        f_2.E0(new Runnable() {
            @Override
            public void run() {
                String message = null;
                // The message is cut before its first "(". For example, "Invalid code (Service:
                // X)" becomes "Invalid code " with the trailing space kept.
                if(exception.getLocalizedMessage().indexOf("(") == -1)
                    message = exception.getLocalizedMessage();
                else
                    message = exception.getLocalizedMessage().substring(0, exception.getLocalizedMessage().indexOf("("));
                ResetResult result = new ResetResult(false,message);
                viewModel.result.j(result);
            }
        });
    }
}
