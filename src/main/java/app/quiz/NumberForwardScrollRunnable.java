/*
 * Posted by showQuestion when the target lies past the last visible number; it smoothly scrolls
 * the number list itself there.
 */
package app.quiz;

public final class NumberForwardScrollRunnable implements Runnable {
	public final QuizResultsFragment fragment;

	public final int position;

	public NumberForwardScrollRunnable(QuizResultsFragment quizResultsFragment, int i) {
		this.fragment = quizResultsFragment;

		this.position = i;
	}

	@Override
	public final void run() {

		fragment.numberRecycler.smoothScrollToPosition(this.position);
	}
}
