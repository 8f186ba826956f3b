/*
 * Runs the deletion from the dialog built by DeleteEmailConfirmListener. It reuses the ApiService
 * and tokens that the activity's view model stored during loadProfile, turns on loadingLiveData,
 * and enqueues a delete request whose reply goes to VerifyResponseCallback.
 */
package app.auth.manageemail;

import android.content.Context;
import android.view.View;

import app.network.ApiService;

import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;

public final class DeleteEmailClickListener implements View.OnClickListener {

    public final DeleteEmailConfirmListener owner;
    public final String email;

    public DeleteEmailClickListener(DeleteEmailConfirmListener owner, String email) {
        this.owner = owner;
        this.email = email;
    }

    @Override
    public final void onClick(View it) {
        String val = email;
        ManageEmailActivity applicationContext = owner.activity;

        ManageEmailViewModel _viewModel = applicationContext.viewModel;
        Context context2 = applicationContext.getApplicationContext();
        _viewModel.loadingLiveData.postValue(true);
        ApiService service = _viewModel.apiService;
        String accessToken = _viewModel.accessToken;
            service.
                deleteSecondaryEmail(accessToken, accessToken, _viewModel.idToken, val).enqueue(new VerifyResponseCallback(_viewModel, context2));

        // The flag is set as soon as the request is enqueued, before any reply arrives.
        owner.activity.emailVerified = true;
    }
}
