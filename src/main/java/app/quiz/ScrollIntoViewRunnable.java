/*
 * Smoothly scrolls the fragment's horizontalList to currentIndex, reading the index only when run
 * executes.
 */
package app.quiz;

public final class ScrollIntoViewRunnable implements Runnable {

    public final QuestionnaireFragment owner;

    @Override
    public final void run() {
        owner.horizontalList.smoothScrollToPosition(this.owner.currentIndex);
    }

    public ScrollIntoViewRunnable(QuestionnaireFragment fragment) {
        this.owner = fragment;
    }
}
