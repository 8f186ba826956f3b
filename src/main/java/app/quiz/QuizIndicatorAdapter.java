package app.quiz;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Quiz;

import java.util.List;

public class QuizIndicatorAdapter extends RecyclerView.e_2 {

    public List<Quiz> quizzes;
    public int selectedPosition = 0;
    public boolean compactStyle;

    public QuizIndicatorAdapter(boolean compactStyle) {
        this.compactStyle = compactStyle;
    }

    @Override
    public int a() {
        // A null list counts as zero items, so the adapter works before setQuizzes is called.
        return quizzes == null ? 0 : quizzes.size();
    }

    @Override
    public void e(RecyclerView.a0 h, int position) {
            // Both holder types created in g must be QuizIndicatorHolder subclasses, or this cast
            // throws.
            QuizIndicatorHolder holder = (QuizIndicatorHolder) h;
            holder.selected = position == selectedPosition;
            holder.bind(quizzes.get(position));
    }

    @Override
    public RecyclerView.a0 g(ViewGroup p, int viewType) {
        // compactStyle only picks the holder class; both use item_quiz_indicator.
        if(compactStyle)
            return new AnswerViewHolder2(p,R.layout.item_quiz_indicator);
        else
            return new AnswerIndicatorHolder(p,R.layout.item_quiz_indicator);
    }

    public void setQuizzes(List<Quiz> quizzes) {
        this.quizzes = quizzes;
        a.b();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        a.b();
    }


}
