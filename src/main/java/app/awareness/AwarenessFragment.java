/*
 * Hosts the awareness screen, a row of four tab labels over a ViewPager whose four pages come from
 * AwarenessPagerAdapter. Each tab's click listener, the posted SelectedTabRestorer and the
 * generalEnabled observer all lead into selectTab. selectTab restyles the labels, slides the
 * indicator under the chosen one, moves the pager and logs an analytics event. The pager's current
 * page is saved under SELECTED_TAB and read back by SelectedTabRestorer after recreation. The
 * Campaigns tab starts hidden and is shown only when generalEnabled is false; a true value shows
 * the Required tab instead.
 */
package app.awareness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.ui.courses.CoursesFragment.CoursesHost;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

@Instrumented
public class AwarenessFragment extends Fragment implements CoursesHost, TraceFieldInterface {
    /**
     * Static, so it holds the pager from the most recent onCreateView of any instance;
     * onSaveInstanceState reads it.
     */
    public static ViewPager pager;
    public TextView campaignsTab;
    public TextView requiredTab;
    public TextView allCoursesTab;
    public TextView resultsTab;
    /**
     * Bar under the tabs; selectTab moves it by a relative translation, so each move starts from
     * wherever the last animation left it.
     */
    public View indicator;
    public View tabLayout;
    /**
     * Doubles as a first-value flag for the generalEnabled observer, which sets it to VISIBLE each
     * time it runs.
     */
    public View tabGap;
    public ViewGroup root;
    public AwarenessPagerAdapter pagerAdapter;
    public View rootView;
    /**
     * Loaded in onCreateView; selectTab gives the chosen tab the semibold face and every other tab
     * the regular one.
     */
    public Typeface regularTypeface;
    public Typeface semiboldTypeface;

    // The trace is not kept; onCreateView is traced without a parent trace.
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TraceMachine.enterMethod(null, "AwarenessFragment#onCreateView", null);
        rootView = inflater.inflate(R.layout.fragment_awareness, container, false);
        root = rootView.findViewById(R.id.root);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        pager = rootView.findViewById(R.id.learn_view_pager);
        // The adapter has four pages, so every page is at most 3 away and a limit of 4 keeps all
        // four page fragments alive while switching tabs.
        pager.setOffscreenPageLimit(4);
        pagerAdapter = new AwarenessPagerAdapter(getChildFragmentManager());
        indicator = rootView.findViewById(R.id.indicator);

        campaignsTab = rootView.findViewById(R.id.campaigns_tab);
        campaignsTab.setOnClickListener(new CampaignsTabListener(this));
        // The generalEnabled observer below decides whether this tab or the Required tab is
        // shown.
        campaignsTab.setVisibility(View.GONE);

        requiredTab = rootView.findViewById(R.id.required_tab);
        requiredTab.setOnClickListener(new RequiredTabListener(this));

        allCoursesTab = rootView.findViewById(R.id.all_courses_tab);
        allCoursesTab.setOnClickListener(new AllCoursesTabListener(this));

        resultsTab = rootView.findViewById(R.id.results_tab);
        resultsTab.setOnClickListener(new ResultsTabListener(this));

        tabGap = rootView.findViewById(R.id.tab_gap);

        // Set before the posted restorer and the observer can call selectTab, so their
        // setCurrentItem calls have pages to move to.
        pager.setAdapter(pagerAdapter);
        ((HomeActivity) getActivity()).secondaryViewPager = pager;
        ((HomeActivity) getActivity()).dialogFragment = this;

        semiboldTypeface = ResourcesCompat.getFont(getContext(), R.font.poppins_semibold);
        regularTypeface = ResourcesCompat.getFont(getContext(), R.font.poppins_regular);

        // Posted rather than run now, so the first selection happens after onCreateView returns
        // and the tabs are attached; selectTab reads their positions and widths.
        pager.post(new SelectedTabRestorer(this, savedInstanceState));

        ((HomeActivity) getActivity()).viewModel.generalEnabled.observe(this, new Observer() {
            @Override
            public void onChanged(Object arg) {
                if ((boolean) arg) {
                    requiredTab.setVisibility(View.VISIBLE);
                    if (tabGap.getVisibility() == View.GONE) selectTab(requiredTab);
                }
                else {
                    campaignsTab.setVisibility(View.VISIBLE);
                    if (tabGap.getVisibility() == View.GONE) selectTab(campaignsTab);
                }
                tabGap.setVisibility(View.VISIBLE);
            }
        });


        View view = rootView;
        TraceMachine.exitMethod();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page index matches the tab order selectTab uses, 0 for campaigns through 3 for
        // results, so SelectedTabRestorer can map it back to a label.
        outState.putInt("SELECTED_TAB", pager.getCurrentItem());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Expects one of the four tab labels. A label gets the selected color and the semibold face
     * only if it is the given view. A view that matches none leaves every label unselected, still
     * moves the indicator, and changes no page.
     */
    public void selectTab(View view) {
        campaignsTab.setTextColor(getResources().getColor(view.equals(campaignsTab) ? R.color.input_text_color : R.color.tab_unselected_color));
        campaignsTab.setTypeface(view.equals(campaignsTab) ? semiboldTypeface : regularTypeface);
        requiredTab.setTextColor(getResources().getColor(view.equals(requiredTab) ? R.color.input_text_color : R.color.tab_unselected_color));
        requiredTab.setTypeface(view.equals(requiredTab) ? semiboldTypeface : regularTypeface);
        allCoursesTab.setTextColor(getResources().getColor(view.equals(allCoursesTab) ? R.color.input_text_color : R.color.tab_unselected_color));
        allCoursesTab.setTypeface(view.equals(allCoursesTab) ? semiboldTypeface : regularTypeface);
        resultsTab.setTextColor(getResources().getColor(view.equals(resultsTab) ? R.color.input_text_color : R.color.tab_unselected_color));
        resultsTab.setTypeface(view.equals(resultsTab) ? semiboldTypeface : regularTypeface);

        // In right-to-left layouts the indicator lines up with the tab's right edge instead of its
        // left.
        int direction = getResources().getConfiguration().getLayoutDirection();
        boolean isRightToLeft = direction == View.LAYOUT_DIRECTION_RTL;

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // getX includes the current translation, so view.getX() - indicator.getX() is the
        // remaining gap. The extra term is round(xdpi / 160 * 8). For example, xdpi 320 gives 16,
        // times 1.5 is 24 px past the tab's left edge, or times -1.8 is 28.8 px inside its right
        // edge in right-to-left.
        indicator.animate().translationXBy(isRightToLeft ? view.getX() + view.getWidth() - indicator.getX() + Math.round((dm.xdpi / DisplayMetrics.DENSITY_DEFAULT) * 8) * -1.8f : view.getX() - indicator.getX() + Math.round((dm.xdpi / DisplayMetrics.DENSITY_DEFAULT) * 8) * 1.5f)
                .setDuration(300)
                .setInterpolator(new FastOutSlowInInterpolator());

        // These page indices follow AwarenessPagerAdapter's order, so reordering either one breaks
        // the other.
        if (view.equals(campaignsTab)) {
            pager.setCurrentItem(0);
            trackTabSelected(0);
        } else if (view.equals(requiredTab)) {
            pager.setCurrentItem(1);
            trackTabSelected(1);
        } else if (view.equals(allCoursesTab)) {
            pager.setCurrentItem(2);
            trackTabSelected(2);
        } else if (view.equals(resultsTab)) {
            pager.setCurrentItem(3);
            trackTabSelected(3);
        }
    }

    /**
     * Maps a page index to its analytics name; any index outside 0 to 2, negatives included, is
     * logged as results.
     */
    public final void trackTabSelected(int index) {
        String tabName;
        switch (index) {
            case 0:
                tabName = "campaigns";
                break;
            case 1:
                tabName = "required";
                break;
            case 2:
                tabName = "allcourses";
                break;
            default:
            case 3:
                tabName = "results";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", tabName);
        AnalyticsProvider.getAnalytics(getContext()).logEvent("select_awareness_tab", bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
