/*
 * Posted by showQuestion when the target lies before the number list's visible range; it smoothly
 * scrolls the indicator strip there.
 */
package app.quiz;

public final class IndicatorBackScrollRunnable implements Runnable {
	public final QuizResultsFragment fragment;

	public final int position;

	public IndicatorBackScrollRunnable(QuizResultsFragment quizResultsFragment, int i) {
		this.fragment = quizResultsFragment;

		this.position = i;
	}

	@Override
	public final void run() {

		fragment.indicatorRecycler.smoothScrollToPosition(this.position);
	}
}
