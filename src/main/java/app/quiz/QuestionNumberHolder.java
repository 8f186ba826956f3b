/*
 * Styles one question-number chip by state. The state is selected (the current question), answered
 * (any option user-selected) or untouched. From it the holder picks the background drawable, the
 * text color, the shadow visibility and the answered flag passed to setNumber.
 */
package app.quiz;

import android.view.View;
import android.view.ViewGroup;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Option;
import com.garnorio.safeme_serverless_android.models.Quiz;

public class QuestionNumberHolder extends QuizNumberViewHolder {

    public QuestionNumberHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void bind(Quiz quiz) {

        boolean answered = false;
        for (Option option : quiz.getOptions()) {
            if (option.isUserSelected()) {
                answered = true;
            }
        }

        // The answered flag is passed only for a chip that is not current, so the current question
        // always draws in its selected look.
        setNumber(quiz.getPosition(), !selected && answered);

        shadowContainer.setVisibility(selected || answered ? View.VISIBLE : View.INVISIBLE);

        numberText.setBackground(getDrawableById(selected ? R.drawable.question_number_selected : answered ? R.drawable.question_number_answered : R.drawable.question_number_border));

        numberText.setTextColor(getColor2(selected || !answered ? R.color.input_text_color : com.brightcove.player.R.color.white));
    }
}
