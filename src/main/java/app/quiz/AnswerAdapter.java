package app.quiz;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Option rows of one question. AnswerClickHandler keeps selectedPositions and each option's
 * userSelected in step and then hands the options to the listener; with showResults the rows only
 * show right and wrong marks.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerViewHolder> implements AnswerViewHolder.AnswerListener {

    public interface OptionListener {
        void onOptionsSelected(List<Option> options);
    }

    public final boolean showResults;
    public final OptionListener listener;
    public List<Option> options = new ArrayList<>();
    /**
     * Positions of the selected options, lowest first.
     */
    public Set<Integer> selectedPositions = new TreeSet<>();
    /**
     * When false, a new pick replaces the previous one.
     */
    public boolean multiSelect;
    /**
     * Questionnaire rows: tick marks, and a tap on a selected option deselects it.
     */
    public boolean isQuestion;

    public AnswerAdapter(boolean showResults, OptionListener listener) {
        this.showResults = showResults;
        this.listener = listener;
    }

    public AnswerAdapter(boolean showResults) {
        this(showResults, null);
    }

    /**
     * A fresh question starts with nothing selected; otherwise the options keep the selection
     * they carry (a question gone back to, or the answers under review).
     */
    public void setOptions(List<Option> options, boolean fresh) {
        this.options = options;
        selectedPositions.clear();
        for (int i = 0; i < options.size(); i++) {
            if (fresh) {
                options.get(i).setUserSelected(false);
            } else if (options.get(i).isUserSelected()) {
                selectedPositions.add(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AnswerViewHolder holder = new AnswerViewHolder(parent, R.layout.item_answer, this, showResults);
        holder.isQuestion = isQuestion;
        return holder;
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        holder.bind(options.get(position));
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }
}
