/*
 * Turns the raw vertical offsets of an AppBarLayout into EXPANDED, COLLAPSED or IDLE, and calls
 * onStateChanged only when that state changes, not on every scroll step.
 */
package app.prefs;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

        public enum State {EXPANDED, COLLAPSED, IDLE}

        /**
         * Starts as IDLE, so a first offset that falls between the two ends reports nothing.
         */
        public State state = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // An offset of 0 means fully open, and a magnitude of at least getTotalScrollRange()
            // means fully closed. For example, with a range of 300, an offset of -300 gives
            // COLLAPSED and -120 gives IDLE.
            if (verticalOffset == 0) {
                if (state != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                state = State.EXPANDED;
            } else if (java.lang.Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);

                }
                state = State.COLLAPSED;
            } else {
                if (state != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                state = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }
