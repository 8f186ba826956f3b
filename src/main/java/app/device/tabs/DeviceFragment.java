/*
 * Shows every assessed control on the device tab. loadControls runs the device assessment, copies
 * the resulting control lists into one new list, and diffs it against the adapter's current list.
 * The same call is made from onResume, from a pull to refresh, and when the home activity's
 * reloadRequested turns true. The adapter's list is only replaced by loadControls.
 */
package app.device.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.assessment.DeviceAssessmentState;
import app.assessment.DeviceAssessor;
import app.campaign.dashboard.ControlAdapter;
import app.campaign.dashboard.ControlDiffCallback;
import app.campaign.dashboard.ControlDividerDecoration;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page 2: every assessed control, the device's first and then its connections', each opening
 * its details. The device is assessed again on resume, on a pull, and whenever HomeViewModel's
 * reloadRequested turns true (the device tab is selected, or a details screen lost its control).
 */
public class DeviceFragment extends Fragment {
    public RecyclerView controlsList;
    public SwipeRefreshLayout swipeRefresh;
    public ControlAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device, container, false);
        controlsList = rootView.findViewById(R.id.devices_recycler);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.progress_bar_color);
        adapter = new ControlAdapter((HomeActivity) getActivity());
        controlsList.addItemDecoration(new ControlDividerDecoration(getContext()));
        controlsList.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadControls();
                // The spinner is stopped as soon as loadControls returns, not on any later signal.
                swipeRefresh.setRefreshing(false);
            }
        });
        ((HomeActivity) getActivity()).viewModel.reloadRequested.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean reload) {
                // Null and false values are ignored; only true triggers a reload.
                if (reload != null && reload) {
                    loadControls();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadControls();
    }

    /** Assesses the device and shows the device controls, then the connectivity ones. */
    public void loadControls() {
        // Skips the call before onCreateView has built the adapter or after the fragment has lost
        // its context.
        if (getContext() == null || adapter == null) {
            return;
        }
        DeviceAssessor.INSTANCE.assessDevice(getContext());
        // Copied into a new list so the adapter never holds the shared state's own list, and the
        // diff compares two separate lists.
        List<ControlAssessmentModel> controls = new ArrayList<>(DeviceAssessmentState.INSTANCE.controls);
        controls.addAll(DeviceAssessmentState.INSTANCE.extraControls);
        // The diff must be computed before the adapter's list is replaced, since the callback
        // reads the old list from the adapter.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ControlDiffCallback(adapter.controls, controls));
        adapter.controls = controls;
        // Dispatched after the assignment, so the rebound rows read from the new list.
        diff.dispatchUpdatesTo(adapter);
    }
}
