package app.quiz;

// Scrolls the indicator list to the current question.
public final class IndicatorListScroller2 implements Runnable {

    /**
     * Reads currentIndex when the posted task runs, not when it was created.
     */
    @Override
    public final void run() {
        quiz.indicatorRecycler.smoothScrollToPosition(quiz.currentIndex);
    }

    public final QuizFragment quiz;

    public IndicatorListScroller2(QuizFragment fragment) {
        this.quiz = fragment;
    }
}
