/*
 * Binds one question number in the results number list and marks whether the user answered it
 * correctly. Tapping the number asks the owning QuizResultsFragment to show the question at this
 * holder's adapter position, read from the fragment's questions list. bind draws the selected or
 * plain number style and picks the correct or wrong indicator.
 */
package app.quiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Option;
import com.garnorio.safeme_serverless_android.models.Quiz;

public class QuestionNumberViewHolder extends QuizNumberViewHolder {
	public ImageView questionNumberIndicator;

	public View numberRoot;

	public QuestionNumberViewHolder(ViewGroup parent, int resId, final QuestionClickListener listener) {
		super(parent, resId);

		questionNumberIndicator = itemView.findViewById(R.id.question_number_indicator);

		numberRoot = itemView.findViewById(R.id.number_root);

		numberRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int position = getAdapterPosition();
				// The listener must be a QuizResultsFragment, since the click casts it to one.
				QuizResultsFragment fragment = (QuizResultsFragment) listener;
				fragment.showQuestion(fragment.questions.get(position), position);
			}
		});
	}

	@Override
	public void bind(Quiz quiz) {

		questionNumberIndicator.setVisibility(View.VISIBLE);

		setNumber(quiz.getPosition(), selected);
		shadowContainer.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		numberText.setBackground(getDrawableById(selected ? R.drawable.question_number_selected : R.drawable.question_number_border));

		// Correct when any option is both chosen by the user and the answer; a question with no
		// options counts as wrong.
		boolean isAnswerCorrect = false;
		for (Option option : quiz.getOptions()) {
			if (option.isUserSelected() && option.getIsAnswer()) {
				isAnswerCorrect = true;
				break;
			}
		}
		questionNumberIndicator.setImageDrawable(getDrawableById(isAnswerCorrect ? R.drawable.ic_correct_answer_indicator : R.drawable.ic_wrong_answer_indicator));
	}

	public interface QuestionClickListener {
	}
}
