/*
 * RecyclerView adapter for quiz indicators, one per Quiz, that highlights the item at
 * selectedPosition. compactStyle makes every new holder a ResultIndicatorHolder or an
 * AnswerIndicatorHolder, both on the same indicator layout. Each bind sets the holder's selected
 * flag before binding its Quiz.
 */
package app.quiz;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Quiz;

import java.util.List;

public class QuizIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Quiz> quizzes;
    /**
     * Starts at 0, so the first indicator is highlighted until setSelectedPosition moves it.
     */
    public int selectedPosition = 0;
    public boolean compactStyle;

    public QuizIndicatorAdapter(boolean compactStyle) {
        this.compactStyle = compactStyle;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list renders nothing before setQuizzes.
        return quizzes == null ? 0 : quizzes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            // Both holder types created in onCreateViewHolder must be QuizIndicatorHolder subclasses, or this cast
            // throws.
            QuizIndicatorHolder holder = (QuizIndicatorHolder) h;
            holder.selected = position == selectedPosition;
            holder.bind(quizzes.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        if(compactStyle)
            return new ResultIndicatorHolder(p,R.layout.item_quiz_indicator);
        else
            return new AnswerIndicatorHolder(p,R.layout.item_quiz_indicator);
    }

    public void setQuizzes(List<Quiz> quizzes) {
        this.quizzes = quizzes;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // A full rebind refreshes both the previously and the newly selected indicator; moving
        // from 1 to 3 updates both rows.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


}
