/*
 * Handles swipe-to-refresh by reloading the control from a fresh assessment, redrawing the
 * fragment, then stopping the spinner; the views must already exist.
 */
package app.device.details;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final ControlDetailsFragment fragment;


	public RefreshListener(final ControlDetailsFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	final public void onRefresh() {
		ControlDetailsFragment f = fragment;
		f.assessment = f.findCachedAssessment();
		f.populateView();
		f.swipeRefresh.setRefreshing(false);
	}
}
