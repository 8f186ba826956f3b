/*
 * Shows one quiz answer Option in a list row, in one of two modes fixed at construction. In answer
 * mode the container gets a click handler, and bind draws the option as selected or unselected. In
 * results mode the row has no click handler, and bind marks the correct answer or a wrongly picked
 * one, or dims the rest. isQuestion swaps the answer icons for question tick icons in both modes.
 */
package app.quiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseViewHolder;

import androidx.core.content.res.ResourcesCompat;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Option;

public class AnswerViewHolder extends BaseViewHolder<Option> {

    /**
     * Declares no methods; AnswerClickHandler casts the listener to AnswerAdapter to reach the
     * selection.
     */
    public interface AnswerListener {}

    public TextView answerText;
    public TextView commentText;
    public TextView iconView;
    public View answerContainer;
    /**
     * The Option from the latest bind. AnswerClickHandler reads its selection flag, so it must be
     * bound before a click arrives.
     */
    public Option option;

    public boolean showResults = false;
    /**
     * The constructor does not set this, so it stays false unless a caller assigns it. When true
     * it picks question icons and lets clicks on a selected option through.
     */
    public boolean isQuestion;


    public AnswerViewHolder(ViewGroup parent, int layout, AnswerListener listener, boolean showResults) {
        super(parent, layout);
        answerText = itemView.findViewById(R.id.answer_tv);
        commentText = itemView.findViewById(R.id.comment);
        iconView = itemView.findViewById(R.id.icon_container);
        answerContainer = itemView.findViewById(R.id.answer_container);
        this.showResults = showResults;

        // In results mode no click listener is attached, so tapping a row cannot change the
        // results.
        if(!showResults)
            answerContainer.setOnClickListener(new AnswerClickHandler(this,listener));

        ResourcesCompat.getFont(getContext(), R.font.poppins_bold);
    }

    @Override
    public void bind(Option data) {
        option = data;
        answerText.setText(data.getText());

        if(showResults) {
            // A correct option is shown as correct whether or not the user picked it. A picked
            // wrong option gets the wrong state. An unpicked wrong option is dimmed to half
            // opacity with the plain border.
            if (option.getIsAnswer()) {
                showCorrectState(true);
            }
            else {
                if(option.isUserSelected())
                    showCorrectState(false);
                else {
                    answerContainer.setAlpha(0.5f);
                    answerContainer.setBackground(getDrawableById(R.drawable.stroke_border));
                    iconView.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableById(isQuestion ? R.drawable.question_tick : R.drawable.ic_course_hints), null, null, null);
                    commentText.setVisibility(View.GONE);
                }
            }
        }
        else {
            showSelectedState(option.isUserSelected());
        }
    }

    public void showCorrectState(boolean success) {
        // Alpha is reset to 1 because a recycled holder may still be dimmed to 0.5 from an earlier
        // bind.
        answerContainer.setAlpha(1f);
        answerContainer.setBackground(getDrawableById(success ? R.drawable.corrent_answer_border : R.drawable.wrong_answer_border));
        iconView.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableById(success ? R.drawable.ic_correct_answer : R.drawable.ic_wrong_answer), null, null, null);
        commentText.setVisibility(View.GONE);
    }

    /**
     * Background, icon and text colour all follow the flag. Icons come from the question tick set
     * when isQuestion is true.
     */
    public void showSelectedState(boolean success) {
        answerContainer.setBackground(success ? getDrawableById(R.drawable.selected_answer_bg) : getDrawableById(R.drawable.stroke_border));
        if(isQuestion)
            iconView.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableById(success ? R.drawable.question_tick_selected : R.drawable.question_tick), null, null, null);
        else
        iconView.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableById(success ? R.drawable.ic_selected_answer_icon : R.drawable.ic_course_hints), null, null, null);
        // Text colour changes only in this mode; showCorrectState leaves whatever colour the view
        // already has.
        answerText.setTextColor(getColor2(success ? R.color.selected_answer_text : R.color.input_text_color));
    }
}
