/*
 * Makes the toolbar's back button act exactly like the system back press of the hosting activity.
 */
package app.course.result;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final CourseResultFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().onBackPressed();
    }

    public BackClickListener(CourseResultFragment fragment) {
        this.fragment = fragment;
    }
}
