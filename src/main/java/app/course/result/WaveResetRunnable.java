package app.course.result;

/**
 * Rearms the slider when the fragment resumes. It first moves the handle back to offset zero, then
 * animates the wave from 0 to 1.
 */
public final class WaveResetRunnable implements Runnable {
    public final CourseResultFragment fragment;

    @Override
    public final void run() {
        CourseResultFragment fragment = this.fragment;
        fragment.waveView.waveHandle.setOffset(0);
        fragment.waveView.animateWave(0.0F, 1.0F);
    }

    public WaveResetRunnable(CourseResultFragment fragment) {
        this.fragment = fragment;
    }
}
