/*
 * Binds one question in the results indicator strip. It marks the question correct when any option
 * is both the answer and chosen by the user, otherwise wrong. The background shows only for the
 * selected item and takes the matching colour.
 */
package app.quiz;

import android.view.View;
import android.view.ViewGroup;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Option;
import com.garnorio.safeme_serverless_android.models.Quiz;

public class ResultIndicatorHolder extends QuizIndicatorHolder {
	public ResultIndicatorHolder(ViewGroup parent, int resId) {
		super(parent, resId);
	}

	@Override
	public void bind(Quiz quiz) {

		boolean isUserAnswerCorrect = false;
		for (Option option : quiz.getOptions()) {
			if (option.getIsAnswer() && option.isUserSelected()) {
				isUserAnswerCorrect = true;
				break;
			}
		}
		// INVISIBLE rather than GONE keeps the item's layout space the same as the selection
		// moves.
		indicatorBg.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		indicatorBg.setImageDrawable(getDrawableById(isUserAnswerCorrect ? R.drawable.correct_answer_indicator_bg : R.drawable.wrond_answer_indicator_bg));
		indicator.setImageDrawable(getDrawableById(isUserAnswerCorrect ? R.drawable.ic_correct_answer_indicator : R.drawable.ic_wrong_answer_indicator));
	}
}
