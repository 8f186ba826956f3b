package app.quiz;

// Scrolls the number list to the current question.
public final class NumberListScroller implements Runnable {

    /**
     * Reads currentIndex when the posted task runs, not when it was created.
     */
    @Override
    public final void run() {
        quiz.numberRecycler.smoothScrollToPosition(quiz.currentIndex);
    }

    public final QuizFragment quiz;

    public NumberListScroller(QuizFragment fragment) {
        this.quiz = fragment;
    }
}
