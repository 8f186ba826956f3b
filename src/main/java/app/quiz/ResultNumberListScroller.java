package app.quiz;

// Scrolls the owner's number list to the given position.
public final class ResultNumberListScroller implements Runnable {

    @Override
    public final void run() {
        QuizResultsFragment owner = this.owner;
        // The position is fixed when the task is built, unlike the quiz scrollers, which read
        // currentIndex when they run.
        int i = this.position;
        owner.numberRecycler.smoothScrollToPosition(i);
    }

    public final QuizResultsFragment owner;
    public final int position;

    public ResultNumberListScroller(QuizResultsFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
