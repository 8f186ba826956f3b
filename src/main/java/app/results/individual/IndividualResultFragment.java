/*
 * Shows two lists on one screen: attempted courses and completed campaigns. It reacts to LiveData
 * in an activity-scoped ResultsViewModel and in the HomeActivity's view model. onCreateView finds
 * the views, starts a load, and registers observers that toggle the progress bar and the
 * empty-state text and refill two lists in place. The noCampaigns and noCourses flags let
 * whichever observer runs second decide that nothing at all was found. A 401 error sends the user
 * to MainActivity with the task cleared; any other error empties both lists.
 */
package app.results.individual;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.campaign.ui.CompletedCampaignAdapter;
import app.campaign.ui.CourseAdapter;

import app.ui.courses.CourseItemDecoration;

import app.util.AnalyticsProvider;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.CompletedCampaign;
import com.garnorio.safeme_serverless_android.models.Courses;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class IndividualResultFragment extends Fragment implements TraceFieldInterface{


    /**
     * Taken from the activity's ViewModelProvider, so the same instance outlives this fragment's
     * view and its callbacks keep writing to it across view rebuilds.
     */
    public ResultsViewModel viewModel;

    public RecyclerView campaignList;
    public RecyclerView coursesList;
    public CourseAdapter coursesAdapter;
    public CompletedCampaignAdapter campaignAdapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * These list objects are refilled with clear and add and never replaced, because the adapters
     * are handed these very instances.
     */
    public ArrayList<Courses> courses=new ArrayList<>();
    public ArrayList<CompletedCampaign> campaigns=new ArrayList<>();
    public ProgressBar progressBar;
    public View rootView;
    public TextView emptyState;
    /**
     * Lets the first non-null resultsUpdated value pass without a reload, since onCreateView has
     * already started one.
     */
    public boolean campaignsLoaded=false;
    /**
     * Set from HomeActivity's noCampaigns signal and read by the courses observer.
     */
    public boolean noCampaigns= false;
    /**
     * Set by the courses observer and read by the noCampaigns observer, so either order of arrival
     * can show "no results".
     */
    public boolean noCourses=false;
    public Trace _nr_trace;
    public IndividualResultFragment(){

    }

    // Called by the New Relic agent.
    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with exitMethod just before the return; an exception thrown in between skips the
        // exit call.
        TraceMachine.enterMethod(null, "IndividualResultFragment#onCreateView", null);
        viewModel= new ViewModelProvider(getActivity()).get(ResultsViewModel.class);
        rootView=inflater.inflate(R.layout.fragment_individualresults,container,false);
        emptyState=rootView.findViewById(R.id.empty_state);
        coursesList=(RecyclerView)rootView.findViewById(R.id.recycler);
        campaignList=(RecyclerView)rootView.findViewById(R.id.campaignRecycler);
        progressBar=(ProgressBar)rootView.findViewById(R.id.progress);
        swipeRefresh=(SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.progress_bar_color);

        // If the token path fails at once, the values are set before any observer below exists.
        // LiveData still hands each observer the latest value when the view lifecycle starts, so
        // nothing is lost.
        viewModel.loadResults(getActivity());
        ((HomeActivity)getActivity()).viewModel.reloadResults.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if(o){
                    viewModel.loadResults(getContext());
                }
            }
        });
        ((HomeActivity)getActivity()).viewModel.resultsUpdated.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                // Trace: first value true → campaignsLoaded is false, so no reload, then it
                // becomes true. The next true reloads. A false value only sets the flag.
                if(o!=null){
                    if(o){
                        if(campaignsLoaded){
                            viewModel.loadResults(getContext());
                        }

                    }
                    campaignsLoaded=true;
                }
            }
        });
        ((HomeActivity)getActivity()).viewModel.noCampaigns.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                // Hides the campaign list. "No results" appears only if the courses observer has
                // already found no attempted courses.
                if(o){
                    noCampaigns=true;
                    campaignList.setVisibility(View.GONE);
                    if(noCourses){
                        emptyState.setText(getResources().getString(R.string.no_results_found));
                        emptyState.setVisibility(View.VISIBLE);
                    }

                }
                else{noCampaigns=false;}
            }
        });
        viewModel.coursesLoading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if(o!= null) {
                    if (o) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        // The callbacks clear the loading flag before setting loadFinished. On the
                        // first load, trace: courses ends first → loadFinished is still false →
                        // the bar stays. Then courses sets loadFinished, campaigns ends → the bar
                        // hides.
                        if (viewModel.loadFinished) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        viewModel.campaignsLoading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if(o!= null) {
                    if (o) {
                        progressBar.setVisibility(View.VISIBLE);
                        // A new load clears any empty-state text left from the previous result.
                        emptyState.setVisibility(View.GONE);
                    } else {
                        if (viewModel.loadFinished) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        viewModel.errorCode.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer x) {
                // 0 is the reset value written by loadResults and means no error.
                if(x!=0){
                    if (x == 401) {
                        FragmentActivity activity = getActivity();
                        LayoutInflater toastInflater = (activity).getLayoutInflater();
                        // Inflates a custom toast layout and attaches it to the activity's toast
                        // container.
                        View toastLayout = toastInflater.inflate(R.layout.safe_toast,
                                (ViewGroup) activity.findViewById(R.id.safe_toast_container));
                        TextView toastText = toastLayout.findViewById(R.id.text);
                        String toastMessage = "You need to log in again.";
                        Toast toast = StringHelper.setTextAndToast(toastText, toastMessage, activity);
                        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM,
                                0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(toastLayout);

                        toast.show();
                        Intent mainActivity = new Intent(getActivity(), MainActivity.class);
                        // These flags make MainActivity start a new task with the existing ones
                        // cleared. finish() also ends this activity.
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainActivity);
                        getActivity().finish();

                    } else {
                        // Covers 503 from a missing response or token, and any non-401 HTTP code.
                        // Observers only run once the view lifecycle has started, by which time
                        // the adapters below exist.
                        emptyState.setText(getResources().getString(R.string.network_error_swipe));
                        emptyState.setVisibility(View.VISIBLE);
                        courses.clear();
                        campaigns.clear();
                        coursesAdapter.notifyDataSetChanged();
                        campaignAdapter.notifyDataSetChanged();


                    }
                }
            }
        });

        viewModel.coursesResponse.observe(getViewLifecycleOwner(), new Observer<CoursesResponse>() {
            @Override
            public void onChanged(CoursesResponse coursesResponse) {
                coursesResponse.getData();
                courses.clear();
                // Keeps every course whose status is not exactly "Not Attempted". Statuses [Not
                // Attempted, Completed, In Progress] leave 2 courses.
                for(Courses course:coursesResponse.getData()){
                    if(!course.getStatus().equals("Not Attempted")) {
                        courses.add(course);
                    }
                }
                if(courses.size()==0){
                    // "No results" shows when campaigns are already empty after a finished load,
                    // or when HomeActivity flagged no campaigns.
                    if((viewModel.loadFinished && campaigns.size() == 0)|| noCampaigns){
                        emptyState.setText(getResources().getString(R.string.no_results_found));
                        emptyState.setVisibility(View.VISIBLE);
                    }
                    noCourses=true;
                }
                else {
                    emptyState.setVisibility(View.GONE);
                    noCourses= false;
                }
                coursesAdapter.notifyDataSetChanged();
            }
        });
        viewModel.campaigns.observe(getViewLifecycleOwner(), new Observer<List<CompletedCampaign>>() {
            @Override
            public void onChanged(List<CompletedCampaign> completedCampaigns) {
                // null comes from a successful response whose body had no data. The campaign list
                // is left unchanged in that case.
                if(completedCampaigns==null){ //api error
                    if(viewModel.loadFinished && courses.size()==0) {
                        emptyState.setText(getResources().getString(R.string.api_error_swipe));
                        emptyState.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    if(completedCampaigns.size()==0){
                        if(viewModel.loadFinished && courses.size()==0) {
                            emptyState.setText(getResources().getString(R.string.no_results_found));
                            emptyState.setVisibility(View.VISIBLE);
                        }
                    }
                    else{
                        emptyState.setVisibility(View.GONE);
                    }
                // Refills the shared list instead of swapping it, so the adapter, which holds this
                // same list, sees the change.
                campaigns.clear();
                campaigns.addAll(completedCampaigns);
                campaignAdapter.notifyDataSetChanged();
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                emptyState.setVisibility(View.GONE);
                viewModel.loadResults(getActivity());
                // The swipe spinner stops at once; the progress bar observers show the running
                // load instead.
                swipeRefresh.setRefreshing(false);

            }
        });


        // An adapter is built only while it is still null; otherwise the existing one is
        // refreshed; either way the list view gets it.
        if (coursesAdapter== null) {
            coursesAdapter= new CourseAdapter(getActivity(), courses,this);

        }else{

            coursesAdapter.notifyDataSetChanged();
        }
        coursesList.setAdapter(coursesAdapter);
        // A 20 dp spacing converted by dpToPx and used as the item offset for the courses list.
        int offset = (int) AnalyticsProvider.dpToPx(20f, getContext());
        coursesList.addItemDecoration(new CourseItemDecoration(offset));
        // The adapters are fields, so they survive a rebuilt view; only the first onCreateView
        // creates them.
        if(campaignAdapter==null){
            campaignAdapter= new CompletedCampaignAdapter(getContext());
            // The field is assigned this very list, so later refills of campaigns show up after
            // notifyDataSetChanged.
            campaignAdapter.completedCampaigns = campaigns;
        }
        else{

            campaignAdapter.notifyDataSetChanged();
        }
        campaignList.setAdapter(campaignAdapter);


        TraceMachine.exitMethod();
        return rootView;
    }


    @Override
    public void onStart(){
        super.onStart();

    }
    @Override
    public void onStop(){
        super.onStop();

    }
}
