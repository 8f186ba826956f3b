/*
 * Builds and runs the dashboard screen. onCreateView binds the views and starts a load through
 * DashboardViewModel. It then registers LiveData observers on that view model and on the host
 * HomeActivity's view model, and each observer updates one part of the screen: score badge, chart,
 * campaign and control lists, leaked-credential count, or error handling. The campaign and control
 * lists belong to the fragment and are shared with the adapters, so observers clear and refill
 * them in place. Swipe refresh, tab reselection, the retry snackbar and activity refresh requests
 * all reload through loadDashboard. onResume and onPause start and stop the score animation loop
 * under its lock.
 */
package app.campaign.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.graph.ChartListener;
import app.main.core.ui.widgets.ImagePollState;
import app.prefs.PrefsManager;
import app.scoreinfo.ScoreInfoFragment;
import app.ui.widgets.CustomTypefaceSpan;
import app.ui.widgets.ImageRefreshRunnable;
import app.ui.widgets.RetrySnackbar;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Campaign;
import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;
import com.garnorio.safeme_serverless_android.models.ScoreData;
import com.garnorio.safeme_serverless_android.models.ScoreItem;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.ScoreAnimationView;
import com.garnorio.safeme_serverless_android.ui.custom.ScoreBadge;
import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements three listener interfaces so the fragment itself handles the swipe-refresh gesture
 * (onRefresh), the chart's drag events (setInterceptTouchDisabled) and taps on the two credential
 * views (onClick).
 */
@Instrumented
public class DashboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ChartListener, View.OnClickListener {

    public DragLineChart lineChart;
    public ScoreAnimationView scoreView;
    public TextView leakedCredentialsValue, devicesHeader, credentialsText;
    public ScoreBadge scoreBadge;
    public ProgressBar progressBar, exposureProgress;

    /**
     * Seeded from preferences in onCreateView, then replaced by each viewModel.score emission.
     */
    public Float score;
    public String confidence;

    public RecyclerView horizontalRecycler, devicesRecycler;
    public CampaignAdapter campaignAdapter;
    public ControlAdapter controlAdapter;

    public NestedScrollView scrollView;

    public View rootView;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Owned by the fragment. onCreateView hands campaigns and controls to the adapters by
     * reference, so observers must refill these same instances with clear and addAll and must
     * never reassign them.
     */
    public List<ScoreItem> scoreItems;
    public List<Campaign> campaigns;
    public List<ControlAssessmentModel> controls;

    public DashboardViewModel viewModel;

    /**
     * Stays null until the first error code other than 0 or 401; each such error builds a new
     * snackbar and replaces this reference.
     */
    public RetrySnackbar retrySnackbar;

    public DashboardFragment() {
        scoreItems = new ArrayList<>();
        campaigns = new ArrayList<>();
        controls = new ArrayList<>();
    }

    /**
     * False until the first non-null tabSelected emission, so the initial tab selection does not
     * start a second load on top of the one onCreateView already started.
     */
    public boolean hasLoaded = false;

    /**
     * Styles the characters from start up to, but not including, end with the semibold font; end
     * must not exceed the text length, or setSpan throws.
     */
    public final void applyFontSpan(TextView view, String text, int start, int end) {
        SpannableString mNewString = new SpannableString(text);
        mNewString.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.poppins_semibold)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(mNewString);
    }

    /**
     * Reloads everything; the spinner is stopped later, either by the score observer or by the
     * error observer's retry branch.
     */
    @Override
    public void onRefresh() {
        viewModel.loadDashboard(getContext());
    }

    /**
     * Registered with the chart through setDragLineChartEvent. Passing true stops both the refresh
     * layout and the scroll view from intercepting touch events, so a gesture on a child view is
     * not taken over as a pull-to-refresh or a scroll; passing false gives interception back.
     */
    public void setInterceptTouchDisabled(boolean interceptTouchDisabled) {
        swipeRefresh.requestDisallowInterceptTouchEvent(interceptTouchDisabled);
        scrollView.requestDisallowInterceptTouchEvent(interceptTouchDisabled);
    }

    /**
     * Picks the risk label by truncating the score to int. For example, 2.9 becomes 2 and gives
     * "medium", 0.5 gives "very high", and 4.0 or 7.3 fall through to "very low". The score label
     * receives the untruncated float.
     */
    public final void updateScore(float score) {
        switch ((int) score) {
            case 0:
                scoreBadge.setRisk("very high");
                break;
            case 1:
                scoreBadge.setRisk("high");
                break;
            case 2:
                scoreBadge.setRisk("medium");
                break;
            case 3:
                scoreBadge.setRisk("low");
                break;
            default:
                scoreBadge.setRisk("very low");
        }

        scoreView.setScoreLabel(score);
    }

    /**
     * Handles taps on both credential views: moves the home activity's pager to index 3 and
     * selects the matching bottom-navigation item, so the pager and navigation bar agree.
     */
    @Override
    public void onClick(View v) {
        ((HomeActivity) getActivity()).viewPager.setCurrentItem(3);
        ((HomeActivity) getActivity()).bottomNavigation.setSelectedItemId(R.id.action_external);
    }

    @Override
    public void onPause() {
        super.onPause();
        // running is cleared under the poll state's own lock, the same one onResume takes.
        ImagePollState.PollAnimation state = scoreView.animation;
        synchronized (state) {
            state.running = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // running is set and scheduled is checked under one lock. A pause can't slip in between,
        // and a second loop isn't posted while one runs.
        ImagePollState.PollAnimation state = scoreView.animation;
        synchronized (state) {
            state.running = true;
            // restart the animation loop only if it is not already running
            if (!state.scheduled) {
                state.handler.post(new ImageRefreshRunnable(state));
            }
        }
        // Forces the chart to redraw each time the fragment returns to the foreground.
        lineChart.invalidate();
    }

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with TraceMachine.exitMethod just before the single return, bracketing this
        // method for New Relic tracing.
        TraceMachine.enterMethod(null, "DashboardFragment#onCreateView", null);

        // Scoped to this fragment's ViewModelStore, so the same view model instance is returned
        // across configuration changes.
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The load starts before any observer is registered. Nothing is lost, because LiveData
        // delivers its latest value to an observer when that observer becomes active.
        viewModel.loadDashboard(getActivity());

        progressBar = rootView.findViewById(R.id.progress);
        exposureProgress = rootView.findViewById(R.id.exposure_progress);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        scrollView = rootView.findViewById(R.id.nested_scroll);
        scrollView.setFocusable(false);
        scoreBadge = rootView.findViewById(R.id.score_badge);

        swipeRefresh.setOnRefreshListener(this);

        horizontalRecycler = rootView.findViewById(R.id.horizontal_recycler);
        devicesRecycler = rootView.findViewById(R.id.devices_recycler);
        devicesHeader = rootView.findViewById(R.id.devices_header);
        scoreView = rootView.findViewById(R.id.score_view);
        lineChart = rootView.findViewById(R.id.line_chart);
        lineChart.setRecyclerView(horizontalRecycler);
        lineChart.setLabel(rootView.findViewById(R.id.graph_label));

        credentialsText = rootView.findViewById(R.id.credentials);
        leakedCredentialsValue = rootView.findViewById(R.id.leaked_credentials_value);
        credentialsText.setOnClickListener(this);
        leakedCredentialsValue.setOnClickListener(this);

        // Drag events reach the fragment through ChartListener, and DashboardChartListener
        // forwards point selections to updateScore.
        lineChart.setDragLineChartEvent(this);
        lineChart.setOnChartValueSelectedListener(new DashboardChartListener(this));
        lineChart.invalidate();
        // The chart starts with the fragment's scoreItems list, which stays empty until
        // viewModel.scoreItems emits.
        lineChart.setScores(scoreItems);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        horizontalRecycler.setLayoutManager(linearLayoutManager);
        horizontalRecycler.addItemDecoration(new CampaignItemDecoration(getContext()));
        campaignAdapter = new CampaignAdapter((HomeActivity) getActivity());
        // Diffs the adapter's starting list against the fragment's list, then points the adapter
        // at the fragment's own campaigns instance. From then on, the campaigns observer mutates
        // that shared list and calls notifyDataSetChanged.
        DiffUtil.calculateDiff(new CampaignDiffCallback(campaignAdapter.campaigns, campaigns)).dispatchUpdatesTo(campaignAdapter);
        campaignAdapter.campaigns = campaigns;
        horizontalRecycler.setAdapter(campaignAdapter);

        controlAdapter = new ControlAdapter((HomeActivity) getActivity());
        devicesRecycler.addItemDecoration(new ControlDividerDecoration(getContext()));
        // Same sharing as for campaigns: controlAdapter.controls becomes the fragment's controls
        // list, which the controls observer refills.
        DiffUtil.calculateDiff(new ControlDiffCallback(controlAdapter.controls, controls)).dispatchUpdatesTo(controlAdapter);
        controlAdapter.controls = controls;
        devicesRecycler.setAdapter(controlAdapter);

        // Styles the leading 6 characters of the device header and the leading 8 of the
        // credentials label; if those strings change, these end indexes must be rechecked.
        applyFontSpan(devicesHeader, getString(R.string.device_controls), 0, 6);
        applyFontSpan(credentialsText, getString(R.string.leaked_credentials), 0, 8);

        // Cached values shown before the network answers. Confidence comes from the "mysharedpref"
        // file and defaults to "low" when the key is absent.
        score = PrefsManager.getInstance(getContext()).getAwarenessScore();
        confidence = PrefsManager.getInstance(getContext()).context
                .getSharedPreferences("mysharedpref", 0).getString("confidence", "low");

        // Tapping the score opens ScoreInfoFragment in the home activity with page "scoreinfo" and
        // logs an open_score_info analytics event.
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment f = new ScoreInfoFragment();

                Bundle bundle = new Bundle();
                bundle.putString("page", "scoreinfo");
                f.setArguments(bundle);

                ((HomeActivity) getActivity()).addFragment(f);
                AnalyticsProvider.getAnalytics(getActivity()).logEvent("open_score_info", new Bundle());

            }
        });

        // Retry action for the network-error snackbar: shows the refresh spinner, then reloads.
        final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                viewModel.loadDashboard(getContext());
            }
        };

        ((HomeActivity) getActivity()).viewModel.refreshRequested.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object rootJoined) {
                Boolean refresh = (Boolean) rootJoined;

                // Each true emission of the activity's refreshRequested reloads without showing
                // the spinner, unlike the tab and retry paths; false does nothing.
                if (refresh == true) {
                    viewModel.loadDashboard(getContext());
                }
            }
        });

        ((HomeActivity) getActivity()).viewModel.exposureRequested.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object requestedExposure) {
                Boolean refresh = (Boolean) requestedExposure;

                // Same reload as refreshRequested, driven by the activity's exposureRequested
                // flag.
                if (refresh == true) {
                    viewModel.loadDashboard(getContext());
                }
            }
        });

        ((HomeActivity) getActivity()).viewModel.tabSelected.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object onTab) {
                Boolean selected = (Boolean) onTab;
                // A null selection is ignored and does not mark the fragment as loaded.
                if (selected == null) {
                    return;
                }

                // The first non-null emission, true or false, only sets hasLoaded, since
                // onCreateView has already loaded. A later true shows the spinner and reloads; a
                // later false does nothing.
                if (selected == true && hasLoaded == true) {
                    swipeRefresh.setRefreshing(true);
                    viewModel.loadDashboard(getContext());
                }

                hasLoaded = true;
            }
        });

        ((HomeActivity) getActivity()).viewModel.loading.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object isLoading) {
                Boolean loading = (Boolean) isLoading;

                // While the activity reports loading, the campaign strip is hidden; only the
                // loadingCampaigns observer makes it visible again.
                if (loading == true) {
                    horizontalRecycler.setVisibility(View.GONE);
                }
            }
        });

        viewModel.score.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                ScoreData scoreData = (ScoreData) data;
                // Any score arrival ends a pull-to-refresh, even if other requests of the same
                // load are still pending.
                swipeRefresh.setRefreshing(false);

                score = scoreData.getScore();
                confidence = scoreData.getConfidenceLevel();

                // The score is cached in "mysharedpref" under "awarenessscore", and confidence is
                // saved through PrefsManager; apply writes in the background.
                SharedPreferences.Editor editor = PrefsManager.getInstance(getContext()).context
                        .getSharedPreferences("mysharedpref", 0).edit();
                editor.putFloat("awarenessscore", score);
                editor.apply();

                PrefsManager.getInstance(getContext()).saveString("confidence", confidence);
                updateScore(score);
            }
        });

        viewModel.scoreItems.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                List<ScoreItem> items = (List<ScoreItem>) data;
                // Refills the list in place, then invalidates the chart and passes it the list
                // again so it redraws with the new points.
                scoreItems.clear();
                scoreItems.addAll(items);
                lineChart.invalidate();
                lineChart.setScores(scoreItems);
            }
        });

        viewModel.campaigns.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                List<Campaign> remoteCampaigns = (List<Campaign>) data;
                campaigns.clear();
                campaigns.addAll(remoteCampaigns);

                // An empty result only hides the strip.
                if (campaigns.size() == 0) {
                    horizontalRecycler.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < campaigns.size(); i++) {
                        // Day counts use integer division by 86400000 ms, which truncates toward
                        // zero. An end date 3.5 days ahead gives 3, and one 12 hours in the past
                        // gives 0, not -1. Total days measures the start-to-end span the same way.
                        campaigns.get(i).setDaysRemaining(
                                (int) ((campaigns.get(i).getEndDate() - new Date().getTime()) / 86400000));
                        campaigns.get(i).setTotalDays(
                                (int) ((campaigns.get(i).getEndDate() - campaigns.get(i).getStartDate()) / 86400000));

                    }
                    //sort campaigns by remaining days
                    Collections.sort(campaigns, new CampaignDaysComparator(this));
                    // The list is sorted ascending by days remaining before the notify, so the
                    // campaign closest to its end comes first.
                    campaignAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.controls.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                List<ControlAssessmentModel> remoteControls = (List<ControlAssessmentModel>) data;
                controls.clear();
                controls.addAll(remoteControls);
                // The adapter holds this same list instance, so a full notify is enough.
                controlAdapter.notifyDataSetChanged();


            }
        });

        viewModel.loadingCampaigns.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                // Runs for any value, true or false: shows the campaign strip and hides its
                // progress bar. CampaignCallback posts false whenever the campaign request ends.
                horizontalRecycler.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        ((HomeActivity) getActivity()).viewModel.breachCount.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object num) {
                Integer credentials = (Integer) num;
                // A count of zero gets the green border and text, any other count red; the count
                // then takes the place of the exposure spinner.
                leakedCredentialsValue.setBackground(getResources().getDrawable(credentials == 0 ? R.drawable.exposure_count_border_green : R.drawable.exposure_count_border_red));
                leakedCredentialsValue.setTextColor(getResources().getColor(credentials == 0 ? R.color.green : R.color.red));
                leakedCredentialsValue.setText("" + credentials);
                leakedCredentialsValue.setVisibility(View.VISIBLE);
                credentialsText.setVisibility(View.VISIBLE);
                exposureProgress.setVisibility(View.GONE);
            }
        });

        ((HomeActivity) getActivity()).viewModel.dataProtectionError.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object internetBreaches) {
                // A data-protection error only stops the exposure spinner; the count views are
                // left as they were.
                exposureProgress.setVisibility(View.GONE);
            }
        });

        viewModel.errorCode.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                Integer error = (Integer) data;
                // 0 is the reset value loadDashboard sets at the start of every load.
                if (error == 0) {
                    // retrySnackbar is null until the first network error, so this dismiss can
                    // throw; the catch absorbs that case.
                    try {
                        retrySnackbar.snackbar.dismiss();
                    } catch (Exception e) {
                        // retry not showing
                    }

                } else if (error == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // 401 comes from a failed request or from loadDashboard when the access token
                    // is empty. It shows a custom toast, restarts MainActivity in a fresh task and
                    // finishes this activity.
                    FragmentActivity activity = getActivity();

                    LayoutInflater inflater = activity.getLayoutInflater();
                    View layout = inflater.inflate(R.layout.safe_toast, (ViewGroup) activity.findViewById(R.id.safe_toast_container));

                    TextView text = layout.findViewById(R.id.text);

                    Toast toast = StringHelper.setTextAndToast(text, "You need to log in again.", activity);
                    toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                    Intent mStartActivity = new Intent(getActivity(), MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK clears the existing task before
                    // MainActivity starts, so pressing back cannot return to the dashboard.
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mStartActivity);
                    getActivity().finish();

                } else {
                    // Any other code, such as the 503 the callbacks report on transport failure,
                    // stops the spinner and shows a snackbar whose action runs refreshRunnable.
                    swipeRefresh.setRefreshing(false);
                    retrySnackbar = new RetrySnackbar(rootView, "Network Error", -2, refreshRunnable, getContext());
                }
            }
        });

        // Paints the badge from the cached score straight away; a fresh score replaces it through
        // the score observer.
        updateScore(score);

        View view = rootView;
        TraceMachine.exitMethod();
        return view;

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
