/*
 * Toolbar back-button handler for the results fragment; it forwards the click to the host
 * activity's back handling.
 */
package app.quiz;

import android.view.View;

public final class ResultsBackClickListener implements View.OnClickListener {
	public final QuizResultsFragment fragment;

	public ResultsBackClickListener(QuizResultsFragment quizResultsFragment) {
		this.fragment = quizResultsFragment;
	}

	@Override
	public final void onClick(View view) {

		fragment.getActivity().onBackPressed();
	}
}
