/*
 * Base holder for a quiz number item. It finds the number text and shadow container in the item
 * view and draws a number in bold or regular weight. Subclasses handle binding, and they may read
 * the selected flag that the adapters set just before each bind.
 */
package app.quiz;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseViewHolder;
import app.ui.widgets.CustomTypefaceSpan;

import androidx.core.content.res.ResourcesCompat;

import com.dd.ShadowLayout;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Quiz;

public abstract class QuizNumberViewHolder extends BaseViewHolder<Quiz> {

    public TextView numberText;
    public ShadowLayout shadowContainer;
    /**
     * Both fonts are loaded once per holder and reused on every setNumber call.
     */
    public final Typeface boldTypeface = ResourcesCompat.getFont(getContext(), R.font.poppins_bold);
    public final Typeface regularTypeface = ResourcesCompat.getFont(getContext(), R.font.poppins_regular);

    /**
     * Written by the adapter right before bind, so it is current only during and after that bind.
     */
    public boolean selected;

    public QuizNumberViewHolder(ViewGroup parent, int layout) {
        super(parent, layout);
        numberText = itemView.findViewById(R.id.number_tv);
        shadowContainer = itemView.findViewById(R.id.shadow);
    }


    public void setNumber(int num, boolean unlocked) {
        numberText.setText(String.valueOf(num));
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(String.valueOf(num));
        // unlocked picks the weight; for example setNumber(7, true) shows 7 in bold, and
        // setNumber(7, false) shows it in regular.
        CustomTypefaceSpan font = new CustomTypefaceSpan(unlocked ? boldTypeface : regularTypeface);
        // The span runs from 0 to the string's length, so every digit gets the chosen typeface.
        spBuilder.setSpan(font, 0, spBuilder.length(), 34);
        numberText.setText(spBuilder);
    }
}
