package app.quiz;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.BaseViewHolder;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Quiz;

public abstract class QuizIndicatorHolder extends BaseViewHolder<Quiz> {
    public ImageView indicator;
    public ImageView indicatorBg;
    /**
     * Subclasses read this in bind, so it must be set before the item is bound.
     */
    public boolean selected;

    public QuizIndicatorHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        indicator = itemView.findViewById(R.id.indicator);
        indicatorBg = itemView.findViewById(R.id.indicator_bg);
    }
}
