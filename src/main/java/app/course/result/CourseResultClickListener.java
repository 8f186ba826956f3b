/*
 * Opens the detailed quiz results for the finished course. It first logs an analytics event that
 * carries the course id. It then adds a QuizResultsFragment for the same id through BaseActivity.
 */
package app.course.result;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;
import app.quiz.QuizResultsFragment;
import app.util.AnalyticsProvider;

public final class CourseResultClickListener implements View.OnClickListener {
    public final CourseResultFragment fragment;

    @Override
    public final void onClick(View view) {
        CourseResultFragment fragment = this.fragment;
        Bundle bundle = new Bundle();
        bundle.putString("course_id", fragment.courseDetails.getId());
        AnalyticsProvider.getAnalytics(fragment.getActivity()).logEvent("open_course_result_from_quiz", bundle);
        ((BaseActivity) fragment.getActivity()).addFragment(new QuizResultsFragment(fragment.courseDetails.getId()));
    }

    public CourseResultClickListener(CourseResultFragment fragment) {
        this.fragment = fragment;
    }
}
