/*
 * Clears HomeFragment.transitioning, so a later finished slide can open the leaderboard again.
 */
package app.home;

public final class ResetFlagRunnable implements Runnable {
    public final HomeFragment fragment;

    @Override
    public final void run() {
        this.fragment.transitioning = false;
    }

    public ResetFlagRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
