/*
 * Runs after a slide has opened the next course. It returns the wave to its start and gives the
 * bottom container the progress bar colour. It also makes the container's texts fully transparent.
 */
package app.course.result;

import androidx.core.content.ContextCompat;

import com.garnorio.safeme_serverless_android.R;

public final class ProgressFadeRunnable implements Runnable {
    public final CourseResultFragment fragment;

    @Override
    public final void run() {
        CourseResultFragment fragment = this.fragment;
        // Skipped once the fragment is detached, because the colour lookup needs a context.
        if (fragment.getContext() != null) {
            fragment.waveView.reset();
            fragment.bottomTextsContainer.setBackgroundColor( ContextCompat.getColor(fragment.getContext(), R.color.progress_bar_color));
            fragment.setChildrenAlpha(0.0F);
        }
    }

    public ProgressFadeRunnable(CourseResultFragment fragment) {
        this.fragment = fragment;
    }
}
