/*
 * A text badge with a rounded background whose text colour, and the same colour at 20% alpha for
 * the fill, show a risk level. setRisk takes a word label and setSeverity a number, and the badge
 * starts in the very-low state. The colour resources are keyed in reverse, so the highest risk
 * uses score_very_low and the lowest uses score_very_high.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.common.android.util.ViewUtils;

import com.garnorio.safeme_serverless_android.R;

public class ScoreBadge extends AppCompatTextView {
    public ScoreBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVeryLow();
    }

    /**
     * Builds a new rectangle with 7 dp corners on each call, so the badge shape does not depend on
     * any XML background.
     */
    private void setBackgroundDrawable(int color) {
        GradientDrawable backgroundColor = new GradientDrawable();
        backgroundColor.setShape(GradientDrawable.RECTANGLE);
        backgroundColor.setColor(color);
        backgroundColor.setCornerRadius(ViewUtils.dpToPx(7f, getContext()));
        setBackground(backgroundColor);
    }

    private void setTextColorAndBackground(int color) {
        int textColor = ContextCompat.getColor(getContext(), color);
        setTextColor(textColor);
        setBackgroundDrawable(ViewUtils.adjustAlpha(textColor, 0.2f));
    }

    public final void setVeryLow() {
        setTextColorAndBackground(R.color.score_very_low);
        setText(getContext().getString(R.string.very_low));
    }

    /**
     * Capitalises the first character for display, so "medium" shows as "Medium". Matching is
     * exact and case-sensitive, and any unmatched label gets the lowest-risk colour. An empty
     * string throws in substring, and null throws at once.
     */
    public void setRisk(String riskScore) {
        setText(riskScore.substring(0, 1).toUpperCase() + riskScore.substring(1));
        if (riskScore.equals("very high")) {
            setTextColorAndBackground(R.color.score_very_low);
        } else if (riskScore.equals("high")) {
            setTextColorAndBackground(R.color.score_low);
        } else if (riskScore.equals("medium")) {
            setTextColorAndBackground(R.color.score_medium);
        } else if (riskScore.equals("low")) {
            setTextColorAndBackground(R.color.score_high);
        } else {
            setTextColorAndBackground(R.color.score_very_high);
        }
    }

    /**
     * The thresholds are strict, so 8 maps to high and 8.1 to very high, and 2 maps to very low;
     * NaN fails every comparison and also lands in very low.
     */
    public void setSeverity(double riskScore) {
        if (riskScore > 8) {
            setTextColorAndBackground(R.color.score_very_low);
            setText(getContext().getString(R.string.very_high));
        } else if (riskScore > 6) {
            setTextColorAndBackground(R.color.score_low);
            setText(getContext().getString(R.string.high));
        } else if (riskScore > 4) {
            setTextColorAndBackground(R.color.score_medium);
            setText(getContext().getString(R.string.medium));
        } else if (riskScore > 2) {
            setTextColorAndBackground(R.color.score_high);
            setText(getContext().getString(R.string.low));
        } else {
            setTextColorAndBackground(R.color.score_very_high);
            setText(getContext().getString(R.string.very_low));
        }
    }

}
