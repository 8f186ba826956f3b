/*
 * Opens a course from a list row, choosing the destination from the hosting fragment. Inside
 * IndividualResultFragment, it logs open_course_result_from_results and adds a QuizResultsFragment
 * for the course id. Anywhere else, it logs open_course together with the current secondary pager
 * tab, stores the adapter's course list on HomeActivity, and adds a
 * CourseDetailsBrightcoveFragment tagged "course". Both paths cast adapter.context to
 * HomeActivity.
 */
package app.campaign.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.quiz.QuizResultsFragment;
import app.results.individual.IndividualResultFragment;

import app.util.AnalyticsProvider;

import course.details.ui.CourseDetailsBrightcoveFragment;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public class CourseResultClickListener implements View.OnClickListener {

    public final CourseAdapter adapter;
    public final int position;

    public CourseResultClickListener(CourseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Fragment hostFragment = adapter.fragment;
        if(hostFragment instanceof IndividualResultFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("course_id", adapter.courses.get(position).getId());
            AnalyticsProvider.getAnalytics(adapter.context).logEvent("open_course_result_from_results", bundle);
            final QuizResultsFragment fragment = new QuizResultsFragment(adapter.courses.get(position).getId());
            ((HomeActivity) adapter.context).addFragment(fragment);
        } else {
            // The tab index comes from the secondary pager of the activity that hosts the
            // fragment.
            int index = ((HomeActivity) hostFragment.getActivity()).secondaryViewPager.getCurrentItem();
            // Maps the secondary pager tab to an analytics name: 0 is campaigns, 1 is
            // required_courses, 2 is all_courses, and any other index is results.
            String top_tab = index == 0 ? "campaigns" : index == 1 ? "required_courses" : index == 2 ? "all_courses" : "results";
            // The adapter's whole course list is stored on the activity before the details
            // fragment is added below.
            if(adapter.fragment.getActivity() instanceof HomeActivity) {
                ((HomeActivity) adapter.fragment.getActivity()).courses = adapter.courses;
            }
            Bundle bundle = new Bundle();
            bundle.putString("course_id", adapter.courses.get(position).getId());
            bundle.putString("top_tab", top_tab);
            AnalyticsProvider.getAnalytics(adapter.context).logEvent("open_course", bundle);
            ((HomeActivity) adapter.context).addFragmentWithTag(new CourseDetailsBrightcoveFragment(adapter.courses.get(position).getId(), adapter.courses.get(position).getLevel()), "course");
        }
    }

}
