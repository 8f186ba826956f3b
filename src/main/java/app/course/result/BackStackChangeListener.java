package app.course.result;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garnorio.safeme_serverless_android.R;

/**
 * Keeps the wave slider locked unless a CourseResultFragment is the fragment in R.id.root.
 */
public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
    public final CourseResultFragment fragment;

    @Override
    public final void onBackStackChanged() {
        CourseResultFragment fragment = this.fragment;
        // A detached fragment has no activity to query, so nothing changes.
        if (fragment.getActivity() != null) {
            Fragment current = fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.root);
            // "^ true" negates, so the slider is locked for any other fragment or none.
            fragment.waveView.slideLocked = current instanceof CourseResultFragment ^ true;
        }
    }

    public BackStackChangeListener(CourseResultFragment fragment) {
        this.fragment = fragment;
    }
}
