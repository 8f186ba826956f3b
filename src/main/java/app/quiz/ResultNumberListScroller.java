package app.quiz;

// Scrolls the owner's number list to the given position.
public final class ResultNumberListScroller implements Runnable {

    @Override
    public final void run() {
        // The position is fixed when the task is built, unlike the quiz scrollers, which read
        // currentIndex when they run.
        owner.numberRecycler.smoothScrollToPosition(position);
    }

    public final QuizResultsFragment owner;
    public final int position;

    public ResultNumberListScroller(QuizResultsFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
