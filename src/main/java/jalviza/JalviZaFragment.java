/*
 * Lists the user's breach exposures from most to least severe, with an empty-state message and a
 * button that opens the exposure action plan. Data flows from JalviZaViewModel.loadBreaches
 * through the token request and BreachCallback into the view model's loading, errorCode and
 * breachResponse LiveData, which this fragment observes. Loads start when the view is created,
 * when HomeActivity's view model reports the app in the foreground or a later finished scan, and
 * on swipe-to-refresh. Counts and errors are posted back to HomeActivity's view model, so the host
 * must be a HomeActivity.
 */
package jalviza;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.campaign.ui.BreachAdapter;
import app.scoreinfo.ScoreInfoFragment;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.dd.ShadowLayout;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Breach;
import com.garnorio.safeme_serverless_android.models.BreachResponse;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Instrumented
public class JalviZaFragment extends Fragment implements TraceFieldInterface {

    public TextView emptyStateText;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Holds the sorted breaches. After the first success this is the same list object the adapter
     * reads, so clearing it also empties the adapter.
     */
    public List<Breach> breaches = new ArrayList<>();
    /**
     * Set once the first non-null scan status has been seen, so the value already held when
     * observation starts does not trigger a reload.
     */
    public boolean seenFirstStatus = false;
    public BreachAdapter adapter;
    public Button actionPlanButton;
    public ShadowLayout actionPlanShadow;
    public View rootView;
    public JalviZaViewModel viewModel;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Tracing is entered without a stored trace
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loop repeats until entering the trace succeeds. Only NoSuchFieldError is retried;
        // anything else propagates. The trace is exited just before the view is returned.
        while (true) {
            try {
                TraceMachine.enterMethod(null,"JalviZaFragment#onCreateView",null);
                break;
            } catch (NoSuchFieldError traceError) {
                // retry entering the trace
            }
        }
        // The view model is scoped to the activity, so it and its LiveData survive this fragment's
        // recreation. They are shared with any other user of this class in the same activity.
        viewModel = new ViewModelProvider(getActivity()).get(JalviZaViewModel.class);

        rootView = inflater.inflate(R.layout.fragment_jalviza, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        emptyStateText = rootView.findViewById(R.id.empty_state);
        actionPlanButton = rootView.findViewById(R.id.action_plan);
        actionPlanShadow = rootView.findViewById(R.id.action_plan_shadow);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        adapter = new BreachAdapter();
        // A fresh adapter starts empty. A response already held by the activity-scoped view model
        // is redelivered to the breachResponse observer below once the fragment starts, which
        // refills it.
        recyclerView.setAdapter(adapter);

        progressBar = rootView.findViewById(R.id.progress);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);

        swipeRefresh.setColorSchemeResources(R.color.progress_bar_color);

        // A load starts at every view creation, even when the view model already holds a response.
        viewModel.loadBreaches(getActivity());

        ((HomeActivity) getActivity()).viewModel.appForeground.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true foreground signal triggers a reload.
                if (aBoolean) {
                    viewModel.loadBreaches(getContext());
                }
            }
        });

        ((HomeActivity) getActivity()).viewModel.scanStatus.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finished) {
                // Example: observation first delivers true, which only sets seenFirstStatus. A
                // later false does nothing, and a later true hides the empty state and reloads.
                if (finished != null) {
                    if (finished) {
                        if (seenFirstStatus) {
                            emptyStateText.setVisibility(View.GONE);
                            viewModel.loadBreaches(getContext());
                        }
                    }
                    seenFirstStatus = true;
                }
            }
        });

        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading != null) {
                    // Starting a load hides the empty-state text. Finishing only hides the
                    // progress bar and leaves the text to the error and response observers.
                    if (loading) {
                        progressBar.setVisibility(View.VISIBLE);
                        emptyStateText.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        viewModel.errorCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                if (errorCode != 0) {
                    // For 401, a short custom toast is shown, then MainActivity starts with the
                    // task cleared and this activity finishes, so there is no way back to this
                    // screen.
                    if (errorCode == 401) {
                        FragmentActivity activity = getActivity();
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View layout = inflater.inflate(R.layout.safe_toast,
                                (ViewGroup) activity.findViewById(R.id.safe_toast_container));

                        TextView text = layout.findViewById(R.id.text);

                        Toast toast = StringHelper.setTextAndToast(text,"You need to log in again.",activity);
                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();

                    } else {
                        // 403 marks the exposure feature as disabled. Every other nonzero code,
                        // including a 200 with null data from BreachCallback, is reported to
                        // HomeActivity as 500 with the swipe-to-retry message.
                        if (errorCode == 403) {
                            ((HomeActivity) getActivity()).viewModel.dataProtectionError.postValue(403);
                            emptyStateText.setText(getResources().getString(R.string.exposure_disabled));
                        } else {
                            ((HomeActivity) getActivity()).viewModel.dataProtectionError.postValue(500);
                            emptyStateText.setText(getResources().getString(R.string.network_error_swipe));
                        }

                        // The icon is removed so the error text stands alone. The list is emptied
                        // so earlier breaches are not shown under the error.
                        emptyStateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        emptyStateText.setVisibility(View.VISIBLE);
                        actionPlanButton.setVisibility(View.GONE);
                        actionPlanShadow.setVisibility(View.GONE);

                        breaches.clear();
                        adapter.notifyDataSetChanged();

                    }

                }
            }
        });

        viewModel.breachResponse.observe(this, new Observer<BreachResponse>() {
            @Override
            public void onChanged(BreachResponse breachResponse) {
                // BreachCallback publishes only responses whose data is non-null, so the list can
                // be read directly.
                List<Breach> breachData = breachResponse.getData();
                ((HomeActivity) getActivity()).viewModel.breachCount.postValue(breachData.size());
                // Zero breaches switches to the no-exposure message with its icon above the text
                // and hides the action plan button and its shadow.
                if (breachData.size() == 0) {
                    emptyStateText.setText(getResources().getString(R.string.no_exposure_message));
                    emptyStateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_emptyexposures), null, null);

                    emptyStateText.setVisibility(View.VISIBLE);
                    actionPlanButton.setVisibility(View.GONE);
                    actionPlanShadow.setVisibility(View.GONE);
                } else {
                    emptyStateText.setVisibility(View.GONE);
                    actionPlanButton.setVisibility(View.VISIBLE);
                    actionPlanShadow.setVisibility(View.VISIBLE);
                }

                // Severity strings map to sortable numbers: critical 4, high 3, medium 2, and any
                // other string 1.
                for (int i = 0; i < breachData.size(); i++) {
                    Breach breach = breachData.get(i);
                    int severityValue = 1;
                    switch (breachData.get(i).getSeverity()) {
                        case "critical":
                            severityValue = 4;
                            break;
                        case "high":
                            severityValue = 3;
                            break;
                        case "medium":
                            severityValue = 2;
                            break;
                        default:
                            severityValue = 1;
                            break;
                    }
                    breach.setSeverityValue(severityValue);

                }
                breaches.clear();

                breaches.addAll(breachData);
                // Collections.sort is stable, so breaches with equal severity keep the server's
                // order. Example: high, critical, high becomes critical, high, high, with the two
                // high entries in their original order.
                Collections.sort(breaches, new BreachSeverityComparator());

                // After this assignment the adapter shares this fragment's list object.
                adapter.breaches = breaches;
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The refresh spinner stops at once; progress for the request is shown by the
                // loading observer instead.
                emptyStateText.setVisibility(View.GONE);
                viewModel.loadBreaches(getActivity());
                swipeRefresh.setRefreshing(false);

            }

        });

        actionPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the action plan as a ScoreInfoFragment with page set to exposureplan, then
                // logs an open_exposure_plan analytics event with no parameters.
                Fragment fragment = new ScoreInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("page", "exposureplan");
                fragment.setArguments(bundle);
                ((HomeActivity) getActivity()).addFragment(fragment);

                Bundle analayticsBundle = new Bundle();
                AnalyticsProvider.getAnalytics(getActivity()).logEvent("open_exposure_plan", analayticsBundle);
            }
        });

        View view = rootView; TraceMachine.exitMethod(); return view;
    }
}
