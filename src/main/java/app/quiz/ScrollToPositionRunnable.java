/*
 * Smoothly scrolls the fragment's horizontalList to currentIndex, using whatever index the
 * fragment holds at run time.
 */
package app.quiz;

public final class ScrollToPositionRunnable implements Runnable {

    public final QuestionnaireFragment owner;

    @Override
    public final void run() {
        owner.horizontalList.smoothScrollToPosition(this.owner.currentIndex);
    }

    public ScrollToPositionRunnable(QuestionnaireFragment fragment) {
        this.owner = fragment;
    }
}
