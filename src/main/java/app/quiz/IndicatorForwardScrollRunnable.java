/*
 * Posted by showQuestion when the target lies past the number list's last visible item; it
 * smoothly scrolls the indicator strip there.
 */
package app.quiz;

public final class IndicatorForwardScrollRunnable implements Runnable {
	public final QuizResultsFragment fragment;

	public final int position;

	public IndicatorForwardScrollRunnable(QuizResultsFragment quizResultsFragment, int i) {
		this.fragment = quizResultsFragment;

		this.position = i;
	}

	@Override
	public final void run() {

		fragment.indicatorRecycler.smoothScrollToPosition(this.position);
	}
}
