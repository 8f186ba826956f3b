/*
 * Shows the user's active and scheduled campaigns in two lists, fed by an activity-scoped
 * CampaignViewModel that this fragment drives with load calls and observes through LiveData.
 * Loading flags toggle a shared progress bar. A 401 error sends the user back to login, and any
 * other error clears both lists behind a retry message. The two response observers fill, sort and
 * publish the lists. Selecting a campaign expands it, fetches its courses if none are held, and
 * records pendingScroll so ScrollOnLayoutListener scrolls to it after the next layout.
 * openCampaign sets selectedCampaign before the course request, because the courses observer
 * writes into that index.
 */
package app.awareness.campaigns;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.campaign.ui.CampaignAdapter;
import app.campaign.ui.ScheduledCampaignAdapter;
import app.campaign.ui.ItemMarker;
import app.network.ApiService;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Campaign;
import com.garnorio.safeme_serverless_android.models.CampaignResponse;
import com.garnorio.safeme_serverless_android.models.CourseProgress;
import com.garnorio.safeme_serverless_android.models.Courses;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.models.ScheduledCampaign;
import com.garnorio.safeme_serverless_android.models.ScheduledCampaignResponse;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@Instrumented
public class CampaignsFragment extends Fragment implements ItemMarker, TraceFieldInterface {
    /**
     * ScrollOnLayoutListener multiplies this by pendingScroll and the screen density, then divides
     * by 3, to get the scroll offset.
     */
    public int rowHeight = 0;
    public CampaignViewModel viewModel;
    public CampaignAdapter campaignsAdapter;
    public ScheduledCampaignAdapter scheduledAdapter;
    /**
     * After a campaign or courses response, campaignsAdapter.campaigns points at this same list,
     * so clearing or refilling it changes what the adapter shows.
     */
    public List<Campaign> campaigns = new ArrayList<>();
    public ArrayList<ScheduledCampaign> scheduledCampaigns = new ArrayList<>();
    public RecyclerView campaignsList;
    public RecyclerView scheduledList;
    public TextView emptyState;
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    /**
     * Set once per onCreateView; days remaining and days until start are measured from it, not
     * from the time of each reload.
     */
    public long openTime;
    public NestedScrollView scrollView;
    /**
     * Index in campaigns of the campaign whose courses were last requested; the coursesResponse
     * observer writes the courses into this slot.
     */
    public int selectedCampaign = 0;
    /**
     * Stays false through the first campaignsVisible value, so that value does not repeat the load
     * onCreateView already started.
     */
    public boolean loaded = false;
    /**
     * Campaign position to scroll to after the list's next layout. 0 means none, so selectCampaign
     * handles position 0 by scrolling to the top directly.
     */
    public int pendingScroll = 0;
    /**
     * Kept so the next onCreateView can remove this listener from HomeActivity's pager before
     * adding a new one; on the first call it is still null.
     */
    public ViewPager.OnPageChangeListener pageListener;

    // The trace is not kept; onCreateView is traced without a parent trace.
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceMachine.enterMethod(null, "CampaignsFragment#onCreateView", null);
        // Scoped to the activity, so the view model and its data outlive this fragment's view and
        // are shared with any fragment that asks the same activity's provider.
        viewModel = new ViewModelProvider(getActivity()).get(CampaignViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_campaigns, container, false);
        progressBar = rootView.findViewById(R.id.progressBar);
        scrollView = rootView.findViewById(R.id.scroll_view);
        emptyState = rootView.findViewById(R.id.empty_state);
        campaignsList = rootView.findViewById(R.id.recycler_view);
        scheduledList = rootView.findViewById(R.id.recycler_view_scheduled);
        campaignsAdapter = new CampaignAdapter(true, this, this);
        scheduledAdapter = new ScheduledCampaignAdapter(getActivity(), scheduledCampaigns, rootView);
        campaignsList.setAdapter(campaignsAdapter);
        scheduledList.setAdapter(scheduledAdapter);
        progressBar = rootView.findViewById(R.id.progress);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.progress_bar_color);
        openTime = new Date().getTime();
        viewModel.load(getActivity());
        ((HomeActivity) getActivity()).viewModel.campaignsChanged.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object arg) {
                if ((boolean) arg) {
                    viewModel.load(getContext());
                }
            }
        });
        ((HomeActivity) getActivity()).viewModel.campaignsVisible.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object arg) {
                Boolean visible = (Boolean) arg;
                if (visible == null) return;
                // Reloads each time the campaigns page becomes visible again, hiding the empty
                // message first so an old one does not linger during the load.
                if (visible && loaded) {
                    emptyState.setVisibility(View.GONE);
                    viewModel.load(getContext());
                }
                loaded = true;
            }
        });

        viewModel.campaignLoading.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object arg) {
                Boolean loading = (Boolean) arg;
                if (loading == null) return;
                if (loading) {
                    progressBar.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                } else if (viewModel.campaignDone || viewModel.scheduledDone) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        viewModel.scheduledLoading.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object arg) {
                Boolean loading = (Boolean) arg;
                if (loading == null) return;
                if (loading) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (viewModel.campaignDone || viewModel.scheduledDone) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        viewModel.campaignError.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object arg) {
                Integer error = (Integer) arg;
                // 0 means no error. A 401 shows a re-login toast and restarts MainActivity with
                // the task cleared, so back cannot return here; finish also ends this activity.
                if (error == 0) return;
                if (error == 401) {
                    final FragmentActivity activity = getActivity();
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View toastView = inflater.inflate(R.layout.safe_toast, (ViewGroup) activity.findViewById(R.id.safe_toast_container));
                    TextView text = toastView.findViewById(R.id.text);
                    Toast toast = StringHelper.setTextAndToast(text, "You need to log in again.", activity);
                    toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastView);
                    toast.show();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // Any other code empties both lists, so stale rows do not sit behind the
                    // swipe-to-retry message.
                    emptyState.setText(getResources().getString(R.string.network_error_swipe));
                    emptyState.setVisibility(View.VISIBLE);
                    campaigns.clear();
                    scheduledCampaigns.clear();
                    campaignsAdapter.notifyDataSetChanged();
                    scheduledAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.campaignResponse.observe(getViewLifecycleOwner(), new CampaignResponseObserver(this));

        viewModel.coursesResponse.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object arg) {
                CoursesResponse response = (CoursesResponse) arg;
                List<Courses> courses = response.getData();
                // The response is applied to selectedCampaign. A list emptied by a failed reload
                // no longer holds it, and the response is dropped.
                if (selectedCampaign >= campaigns.size()) return;
                Campaign campaign = campaigns.get(selectedCampaign);
                campaign.setCourses(courses);
                campaigns.set(selectedCampaign, campaign);
                // Points the adapter at campaigns, refreshes every row, then sends a TRUE payload
                // change for the selected row.
                campaignsAdapter.campaigns = campaigns;
                campaignsAdapter.notifyDataSetChanged();
                campaignsAdapter.notifyItemChanged(selectedCampaign, Boolean.TRUE);
                // The scroll waits for the list's next layout, after the added courses have
                // changed its height.
                if (pendingScroll != 0) {
                    campaignsList.addOnLayoutChangeListener(new ScrollOnLayoutListener(CampaignsFragment.this));
                }
            }
        });

        viewModel.scheduledResponse.observe(getViewLifecycleOwner(), new ScheduledResponseObserver(this));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; progressBar then shows progress through the
                // loading observers.
                emptyState.setVisibility(View.GONE);
                viewModel.load(getActivity());
                swipeRefresh.setRefreshing(false);
            }
        });
        ViewPager viewPager = ((HomeActivity) getActivity()).viewPager;
        viewPager.removeOnPageChangeListener(pageListener);
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // HomeActivity.selectedTab is a one-shot request. It is reset to -1 after any page
                // change, and it is dropped if no campaigns have loaded yet.
                int tabToSelect = ((HomeActivity) getActivity()).selectedTab;
                if (tabToSelect != -1 && campaigns.size() != 0)
                    selectCampaign(CampaignsFragment.this, tabToSelect);
                ((HomeActivity) getActivity()).selectedTab = -1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageListener);

        View view = rootView;
        TraceMachine.exitMethod();
        return view;
    }

    /**
     * Records the position first. If the campaign's courses are null (not merely empty), it
     * requests them. Otherwise it schedules the pending scroll and refreshes that row with a true
     * payload.
     */
    public void openCampaign(int position) {
        selectedCampaign = position;
        if (campaigns.get(position).getCourses() == null) {
            // Courses of this campaign are not loaded yet: fetch them.
            CampaignViewModel model = viewModel;
            String campaignId = campaigns.get(position).getId();
            // Posts a CourseProgress for this campaign with true before the request;
            // CourseListCallback receives the reply for the same campaign id.
            model.courseProgress.postValue(new CourseProgress(campaignId, true));
            ApiService apiService = model.api;
            String authToken = model.accessToken;
            apiService.getCampaignCourses(authToken, authToken, model.idToken, campaignId)
                    .enqueue(new CourseListCallback(model, campaignId));
        } else {
            if (pendingScroll != 0) {
                campaignsList.addOnLayoutChangeListener(new ScrollOnLayoutListener(this));
            }
            campaignsAdapter.notifyItemChanged(position, true);
        }
    }

    /**
     * Applies a campaign response. The no-campaign message appears only when this response is
     * empty, the scheduled request is done, and it returned nothing too. Then it fills and sorts
     * campaigns and may open a campaign HomeActivity asked for.
     */
    static class CampaignResponseObserver implements Observer {
        private final CampaignsFragment fragment;

        CampaignResponseObserver(CampaignsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(Object arg) {
            CampaignResponse response = (CampaignResponse) arg;
            List<Campaign> data = response.getData();

            if (data.size() == 0) {
                if (fragment.viewModel.scheduledDone && fragment.scheduledCampaigns.size() == 0) {
                    fragment.emptyState.setText(fragment.getResources().getString(R.string.no_campaign_message));
                    fragment.emptyState.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.emptyState.setVisibility(View.GONE);
            }

            for (int i = 0; i < data.size(); i++) {
                // Integer division by 86400000 ms truncates toward zero. An end 2.5 days after
                // openTime gives 2, and an end 0.5 days before it gives 0, not -1.
                data.get(i).setDaysRemaining((int) ((data.get(i).getEndDate() - fragment.openTime) / 86400000));
                data.get(i).setTotalDays((int) ((data.get(i).getEndDate() - data.get(i).getStartDate()) / 86400000));
            }

            // Refilled in place, so the list object shared with the adapter stays the same.
            fragment.campaigns.clear();
            fragment.campaigns.addAll(data);
            // Ascending days remaining, so the campaign ending soonest comes first.
            Collections.sort(fragment.campaigns, new DaysRemainingComparator(this));
            // A new list collapses every previously expanded row.
            fragment.campaignsAdapter.expandedItems = new ArrayList<>();
            fragment.campaignsAdapter.campaigns = fragment.campaigns;
            fragment.campaignsAdapter.notifyDataSetChanged();
            fragment.campaignsAdapter.notifyDataSetChanged();

            // A campaign id left by HomeActivity is consumed once a match is found. With no match
            // it stays set and is tried again on the next response.
            String campaignId = ((HomeActivity) fragment.getActivity()).campaignId;
            if (!campaignId.isEmpty()) {
                for (int i = 0; i < fragment.campaigns.size(); i++) {
                    if (fragment.campaigns.get(i).getId().equals(campaignId)) {
                        selectCampaign(fragment, i);
                        ((HomeActivity) fragment.getActivity()).campaignId = "";
                        return;
                    }
                }
            }
        }
    }

    /**
     * Collapses all rows, expands only this position and remembers it for scrolling. Position 0
     * cannot be stored as a pending scroll, since 0 means none, so it scrolls to the top here
     * instead.
     */
    public static void selectCampaign(CampaignsFragment fragment, int position) {
        fragment.campaignsAdapter.expandedItems.clear();
        fragment.campaignsAdapter.notifyDataSetChanged();
        fragment.campaignsAdapter.expandedItems.add(position);
        fragment.pendingScroll = position;
        if (position == 0) {
            fragment.scrollView.scrollTo(0, 0);
        }
        fragment.openCampaign(position);
    }

    /**
     * Mirrors CampaignResponseObserver for scheduled campaigns. Here the empty message needs the
     * campaign request to be done with no campaigns.
     */
    static class ScheduledResponseObserver implements Observer {
        final CampaignsFragment campaignsFragment;

        ScheduledResponseObserver(CampaignsFragment fragment) {
            this.campaignsFragment = fragment;
        }

        @Override
        public void onChanged(Object arg) {
            ScheduledCampaignResponse response = (ScheduledCampaignResponse) arg;
            List<ScheduledCampaign> data = response.getData();

            if (data.size() == 0) {
                if (campaignsFragment.viewModel.campaignDone && campaignsFragment.campaigns.size() == 0) {
                    campaignsFragment.emptyState.setText(campaignsFragment.getResources().getString(R.string.no_campaign_message));
                    campaignsFragment.emptyState.setVisibility(View.VISIBLE);
                }
            } else {
                campaignsFragment.emptyState.setVisibility(View.GONE);
            }

            // Sorts the response in place by whole days until start, measured from openTime, so
            // the nearest start comes first.
            Collections.sort(data, new StartDateComparator(this));
            campaignsFragment.scheduledCampaigns.clear();
            campaignsFragment.scheduledCampaigns.addAll(data);
            campaignsFragment.scheduledAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
