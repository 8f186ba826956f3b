/*
 * Picks the indicator icon for one quiz item. The current question (selected) always gets the
 * selected-answer icon. Otherwise the item gets the answered icon if any of its options is
 * user-selected, and the stroke icon if none is.
 */
package app.quiz;

import android.view.ViewGroup;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Option;
import com.garnorio.safeme_serverless_android.models.Quiz;

public class AnswerIndicatorHolder extends QuizIndicatorHolder {

    public AnswerIndicatorHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void bind(Quiz quiz) {

        // Becomes true as soon as any option is selected, so two selected options still count as
        // one answered question.
        boolean answered = false;
        for (Option option : quiz.getOptions()) {
            if (option.isUserSelected()) {
                answered = true;
            }
        }

        indicator.setImageDrawable(getDrawableById(selected ? R.drawable.selected_answer_indicator: answered ? R.drawable.answered_indicator : R.drawable.answer_stroke_indicator));
    }
}
