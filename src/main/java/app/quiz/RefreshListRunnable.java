package app.quiz;

public final class RefreshListRunnable implements Runnable {

    public final QuizFragment2 owner;

    /**
     * Reads currentIndex when it runs, not when it was created.
     */
    @Override
    public final void run() {
        owner.questionList.smoothScrollToPosition(this.owner.currentIndex);
    }

    public RefreshListRunnable(QuizFragment2 fragment) {
        this.owner = fragment;
    }
}
