/*
 * Clears the fragment's busy flag, 500ms after onFinished, so the wave slider can trigger
 * onFinished again.
 */
package app.course.result;

public final class ResetBusyRunnable implements Runnable {
    public final CourseResultFragment fragment;

    @Override
    public final void run() {
        this.fragment.busy = false;
    }

    public ResetBusyRunnable(CourseResultFragment fragment) {
        this.fragment = fragment;
    }
}
