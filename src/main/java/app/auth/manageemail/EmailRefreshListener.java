/*
 * Reloads the secondary email list on a pull-to-refresh by calling the view model's loadProfile,
 * which fetches a token and then the profile.
 */
package app.auth.manageemail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;

public final class EmailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ManageEmailActivity activity;

    public EmailRefreshListener(ManageEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.viewModel.loadProfile(activity.getApplicationContext());
    }
}
