/*
 * Reloads the profile on pull-to-refresh by calling the view model's load with the fragment's
 * context.
 */
package app.profile2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {

        public final ProfileFragment fragment;

        public SwipeRefreshListener(ProfileFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public final void onRefresh()
        {
            invoke(fragment);
        }

        private void invoke(ProfileFragment fragment)
        {
            // getContext() returns null once the fragment is detached from its activity.
            fragment.viewModel.load(fragment.getContext());
        }
    }
