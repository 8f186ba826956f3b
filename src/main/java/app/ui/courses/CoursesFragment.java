/*
 * Shows the course list as a grid, with a search box, a course count and an empty or error
 * message. Loading goes through a CoursesViewModel scoped to the activity. onCreateView wires up
 * the views, starts a load, and observes loading, errorCode and coursesResponse. The response
 * observer refills the courses list that was handed to the adapter, keeping only required courses
 * when the argument asks for that. Swipe-to-refresh and the home activity's refresh and reload
 * events trigger new loads. Typing filters the list by title after a short pause, and the focus
 * and clear listeners adjust the toolbar and the parent's tabs.
 */
package app.ui.courses;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.awareness.AwarenessFragment;
import app.campaign.ui.CourseAdapter;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garnorio.safeme_serverless_android.R;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public class CoursesFragment extends Fragment  implements TraceFieldInterface {
    private static final String ARG_REQUIRED = "Required";
    public static final int DEFAULT_FILTER_FLAG = 0x0;
    public View rootView;
    public RecyclerView recyclerView;
    public TextView emptyStateView;
    public CourseAdapter adapter;
    /**
     * Holds the whole list from the latest response, after the required-only filter. Search
     * results are built from it, and the adapter is pointed back at it when the search is cleared.
     */
    public ArrayList<Courses> courses = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public CoursesViewModel viewModel;
    public ProgressBar progressBar;
    public RelativeLayout contentLayout;
    public TextView courseCountView;
    public TextView courseTextView;
    /**
     * Becomes true on the first non-null reloadEvent value. That first delivery, including a value
     * already held when observation starts, therefore does not start a second load.
     */
    public boolean initialized = false;
    public EditText searchInput;
    public ImageView clearButton;

    public CollapsingToolbarLayout collapsingToolbar;
    public CoursesHost parentCallback;

    public interface CoursesHost {
    }

    /**
     * When true, only courses whose level equals Required are kept.
     */
    public boolean requiredOnly;

    /**
     * openable is true when the search field has lost focus. The toolbar gets scroll flags only
     * when that holds and the search text is empty, so a focused or non-empty search keeps the
     * toolbar and search box in place.
     */
    public final void updateScrollFlags(boolean openable) {
        AppBarLayout.LayoutParams param = (AppBarLayout.LayoutParams)collapsingToolbar.getLayoutParams();
        if (openable && searchInput.getText().toString().isEmpty()) {
            // scroll | enterAlways | snap
            param.setScrollFlags(21);
        } else {
            param.setScrollFlags(DEFAULT_FILTER_FLAG);
        }
        collapsingToolbar.setLayoutParams(param);
    }



    public CoursesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If entering a trace throws NoSuchFieldError, the error is ignored so the lifecycle
        // method still runs; the exit call at the end closes the trace.
        TraceMachine.startTracing("CoursesFragment");
        try {
            TraceMachine.enterMethod(null, "CoursesFragment#onCreate", null);
        } catch (NoSuchFieldError e) {
        }
        super.onCreate(savedInstanceState);
        // The cast assumes this fragment sits inside an AwarenessFragment. The focus and clear
        // listeners resolve the parent again if this field is still null.
        parentCallback = (AwarenessFragment) getParentFragment();
        TraceMachine.exitMethod();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            TraceMachine.enterMethod(null, "CoursesFragment#onCreateView", null);
        } catch (NoSuchFieldError e) {
        }
        // Scoped to the activity, so the view model and its last response outlive this fragment's
        // view.
        viewModel = new ViewModelProvider(getActivity()).get(CoursesViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_courses, container, false);
        emptyStateView = rootView.findViewById(R.id.empty_state);
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar_layout);
        recyclerView = rootView.findViewById(R.id.recycler);
        progressBar = rootView.findViewById(R.id.progress);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.progress_bar_color);
        searchInput = rootView.findViewById(R.id.search);
        clearButton = rootView.findViewById(R.id.clear_search);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        contentLayout = rootView.findViewById(R.id.display_items);
        courseCountView = rootView.findViewById(R.id.course_count);
        courseTextView = rootView.findViewById(R.id.course_text);
        // Without arguments, all courses are shown.
        requiredOnly = (boolean) (getArguments() != null ? getArguments().getBoolean(ARG_REQUIRED, false): false);
        // A load starts each time the view is created. A response already held in coursesResponse
        // is still delivered when the observer below attaches, because LiveData passes its current
        // value to new observers.
        viewModel.loadCourses(getActivity());
        ((HomeActivity)getActivity()).viewModel.refreshEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true refresh value starts a load.
                if(aBoolean) {
                    viewModel.loadCourses(getContext());
                }
            }
        });
        ((HomeActivity)getActivity()).viewModel.reloadEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean != null)
                {
                    if(aBoolean && initialized)
                        viewModel.loadCourses(getContext());
                    initialized =true;
                }
            }
        });



        // On each focus change this listener updates the scroll flags and the parent's tabs.
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));

        searchInput.addTextChangedListener(new TextWatcher() {
            // Each edit cancels the pending filter run, so filtering happens only once typing has
            // paused for 200 ms.
            Handler handler = new Handler();
            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
                handler.removeCallbacksAndMessages(null);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // s is the live Editable, so this reads the text as it is when the delayed
                        // run fires, not as it was at the edit.
                        if (s.length() != 0) {
                            ArrayList<Courses> filtered = new ArrayList<>();
                            for (Courses course : courses) {
                                // Pattern.quote makes the search text match literally, so a dot or
                                // bracket is not treated as regex syntax. The match is a
                                // case-insensitive substring search, so the text sec matches the
                                // title Security Basics.
                                Pattern pattern = Pattern.compile(Pattern.quote(s.toString()), Pattern.CASE_INSENSITIVE);
                                Matcher matcher = pattern.matcher(course.getTitle());
                                if (matcher.find()) {
                                    filtered.add(course);
                                }
                            }

                            // The adapter is given the filtered copy, while courses stays whole
                            // for later searches.
                            adapter.courses = filtered;
                            if (filtered.size() == 0) {
                                emptyStateView.setVisibility(View.VISIBLE);
                            } else {
                                emptyStateView.setVisibility(View.GONE);
                            }

                        } else {
                            // An empty search points the adapter back at the full list.
                            adapter.courses = courses;
                            emptyStateView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        // The count comes from the adapter, so it reflects the filtered list; a
                        // count of exactly 1 picks the singular label.
                        courseCountView.setText(adapter.getItemCount() + "");
                        courseTextView.setText(adapter.getItemCount() == 1 ? "  Course" : "  Courses");
                    }
                }, 200);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });




         // While loading, the empty state is hidden. When loading ends it is left as the error or
         // response observer set it.
         viewModel.loading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
             @Override
             public void onChanged(Boolean aBoolean) {

                 if(aBoolean!=null)
                 {
                     if(aBoolean)
                     {
                         progressBar.setVisibility(View.VISIBLE);
                         emptyStateView.setVisibility(View.GONE);
                     }
                     else
                     {
                         progressBar.setVisibility(View.GONE);
                     }
                 }
             }
         });
        viewModel.errorCode.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                // 0 is the reset value that each load sets first, and it is ignored.
                if(integer != 0)
                {
                    // A 401 (unauthorized) shows a toast, then replaces the whole activity stack
                    // with MainActivity and finishes this activity.
                    if(integer == 401)
                    {
                        FragmentActivity ma = getActivity();
                        LayoutInflater inflater = ma.getLayoutInflater();
                        View toastLayout = inflater.inflate(R.layout.safe_toast,
                                (ViewGroup) ma.findViewById(R.id.safe_toast_container));
                        TextView text = (TextView) toastLayout.findViewById(R.id.text);
                        Toast toast = StringHelper.setTextAndToast(text,"You need to log in again.", ma);
                        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(toastLayout);
                        toast.show();
                        Intent myIntent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TASK together with NEW_TASK clears the task before MainActivity
                        // starts, so Back cannot return to this screen.
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(myIntent);
                        getActivity().finish();
                    }
                    else
                    {
                        // Any other code, including 503 for a request with no response, shows the
                        // network error text and empties the list.
                        emptyStateView.setText(getResources().getString(R.string.network_error_swipe));
                        emptyStateView.setVisibility(View.VISIBLE);
                        courses.clear();
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });



        viewModel.coursesResponse.observe(getViewLifecycleOwner(), new Observer<CoursesResponse>() {
            @Override
            public void onChanged(CoursesResponse coursesResponse) {
                // A null data list is reported as an API error, while an empty list shows the
                // no-courses message.
                List<Courses> courses1 = coursesResponse.getData();
                if (courses1 == null) {
                    emptyStateView.setText(getResources().getString(R.string.api_error_swipe));
                    emptyStateView.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                } else {
                    if( courses1.size() == 0)
                    {
                        emptyStateView.setText(getResources().getString(R.string.no_courses_message));
                        emptyStateView.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }
                    // courses is refilled in place rather than replaced by a new list.
                    courses.clear();
                    if (requiredOnly) {
                        for (int i = 0; i < courses1.size(); i++) {
                            // The level is compared exactly and case-sensitively.
                            if (courses1.get(i).getLevel().equals("Required"))
                                courses.add(courses1.get(i));
                        }
                    } else {
                        courses.addAll(courses1);
                    }

                    // Visibility depends on the size of the response, counted before the
                    // required-only filter.
                    contentLayout.setVisibility(courses1.size() == 0 ? View.GONE : View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    // Both labels are read from the adapter after the list has changed, so the
                    // count matches what the grid shows.
                    courseTextView.setText(adapter.getItemCount() == 1 ? "  Course" : "  Courses");
                    courseCountView.setText(adapter.getItemCount()+"");
                }
            }
        });


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.loadCourses(getActivity());
                // The swipe spinner stops at once; progress is shown by progressBar through the
                // loading observer.
                swipeRefresh.setRefreshing(false);
            }
        });
        // The adapter is created only once per fragment instance; a re-created list view gets it
        // and its spacing again.
        if (adapter == null) {
            adapter = new CourseAdapter(getActivity(), courses, this);
        } else {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setAdapter(adapter);
        // 20 dp is converted to pixels for the current screen density, so neighbouring items sit
        // 20 dp apart.
        recyclerView.addItemDecoration(new CourseItemDecoration((int) AnalyticsProvider.dpToPx(20.0F, getContext())));

        View returnView = rootView;
        TraceMachine.exitMethod();
        return returnView;
    }

    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public void onStart() {        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
