/*
 * Pops the back stack up to and including the entry named "course", because the flag 1 is
 * FragmentManager.POP_BACK_STACK_INCLUSIVE. This returns from the result screen past the course
 * screens.
 */
package app.course.result;

import android.view.View;

import app.base.BaseActivity;

public final class BackStackClickListener implements View.OnClickListener {
    public final CourseResultFragment fragment;

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).getSupportFragmentManager().popBackStack("course", 1);
    }

    public BackStackClickListener(CourseResultFragment fragment) {
        this.fragment = fragment;
    }
}
