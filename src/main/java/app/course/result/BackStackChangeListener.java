package app.course.result;

import androidx.fragment.app.Fragment;

import com.garnorio.safeme_serverless_android.R;

/**
 * Keeps the wave slider disabled while a CourseResultFragment is the fragment in R.id.root.
 */
public final class BackStackChangeListener implements b.l.a.i_2.a_2 {
    public final CourseResultFragment fragment;

    @Override
    public final void a() {
        CourseResultFragment fragment = this.fragment;
        // A detached fragment has no activity to query, so nothing changes.
        if (fragment.getActivity() != null) {
            Fragment current = fragment.getActivity().getSupportFragmentManager().c(R.id.root);
            // "^ true" negates, so the slider is enabled for any other fragment or none.
            fragment.waveView.slideEnabled = current instanceof CourseResultFragment ^ true;
        }
    }

    public BackStackChangeListener(CourseResultFragment fragment) {
        this.fragment = fragment;
    }
}
