package app.quiz;

// Scrolls the indicator list to the current question.
public final class IndicatorListScroller implements Runnable {

    /**
     * Reads currentIndex when the posted task runs, not when it was created.
     */
    @Override
    public final void run() {
        quiz.indicatorRecycler.smoothScrollToPosition(quiz.currentIndex);
    }

    public final QuizFragment quiz;

    public IndicatorListScroller(QuizFragment fragment) {
        this.quiz = fragment;
    }
}
