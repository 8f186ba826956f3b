/*
 * Resets the home wave 700 ms after onFinished opened the leaderboard, unless the fragment has
 * lost its context by then.
 */
package app.home;

public final class ShowWaveRunnable implements Runnable {
    public final HomeFragment fragment;

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        if (fragment.getContext() != null) {
            fragment.waveView.reset();
        }
    }

    public ShowWaveRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
