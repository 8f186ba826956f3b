package app.quiz;

public final class ScrollToPositionRunnable implements Runnable {

    public final QuizFragment2 owner;

    /**
     * Reads currentIndex when it runs, not when it was created.
     */
    @Override
    public final void run() {
        owner.horizontalList.smoothScrollToPosition(this.owner.currentIndex);
    }

    public ScrollToPositionRunnable(QuizFragment2 fragment) {
        this.owner = fragment;
    }
}
