/*
 * RecyclerView adapter for a row of quiz numbers, one per Quiz in quizzes, with one position
 * marked selected. compactStyle chooses the holder type: QuestionNumberViewHolder with the click
 * listener, or QuestionNumberHolder with no listener. Both use the same item layout. Each bind
 * sets the holder's selected flag from selectedPosition before binding its quiz.
 */
package app.quiz;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Quiz;

import java.util.List;

public class QuestionNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Quiz> quizzes;
    /**
     * Starts at 0, so the first number shows as selected until setSelectedPosition changes it.
     */
    public int selectedPosition = 0;
    public boolean compactStyle;
    /**
     * Only the two-argument constructor sets this; with the other one, compact holders get a null
     * listener.
     */
    public QuestionNumberViewHolder.QuestionClickListener listener;

    public QuestionNumberAdapter(boolean compactStyle) {
        this.compactStyle = compactStyle;
    }

    public QuestionNumberAdapter(boolean compactStyle, QuestionNumberViewHolder.QuestionClickListener listener) {
        this.compactStyle = compactStyle;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setQuizzes is called.
        return quizzes == null ? 0 : quizzes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Both holder types created in onCreateViewHolder must extend QuizNumberViewHolder, or this cast throws.
        QuizNumberViewHolder holder = (QuizNumberViewHolder) h;
        holder.selected = position == selectedPosition;
        holder.bind(quizzes.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        if(compactStyle)
            return new QuestionNumberViewHolder(p,R.layout.item_question_number,listener);
        else
            return new QuestionNumberHolder(p,R.layout.item_question_number);
    }

    public void setQuizzes(List<Quiz> quizzes) {
        // The list is kept by reference; later edits to it appear only after another notify call.
        this.quizzes = quizzes;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Rebinds every row, because both the old and the new selected row must refresh; moving
        // from 2 to 5 changes the flag on rows 2 and 5.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


}
