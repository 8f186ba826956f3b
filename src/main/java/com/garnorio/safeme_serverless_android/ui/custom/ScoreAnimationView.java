/*
 * A score display that inflates view_score, shows the score as text and tints a spinning image
 * with a colour filter built from rotation and intensity. setScoreLabel picks a new rotation and
 * intensity from the integer part of the score and applies them again. Every instance shares one
 * ImagePollState, which the first instance constructed creates, and each instance builds its own
 * PollAnimation on the image.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.android.util.ViewUtils;
import app.main.core.ui.widgets.ImagePollState;

import com.garnorio.safeme_serverless_android.R;

public class ScoreAnimationView extends FrameLayout {

    public AppCompatImageView spinAnimationView;
    public TextView scoreText;
    public float rotation = computeAngle(0.11f);
    public float intensity = 3.7f;
    public ImagePollState.PollAnimation animation;

    public ScoreAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.view_score, this);

        spinAnimationView = findViewById(R.id.spin_animation_view);
        scoreText = findViewById(R.id.score);

        spinAnimationView.setColorFilter(ViewUtils.createColorFilter(rotation, intensity));

        if (ImagePollState.instance == null) {
            ImagePollState.instance = new ImagePollState();
        }
        ImagePollState state = ImagePollState.instance;
        animation = state.new PollAnimation(spinAnimationView, state.startValue, state.endValue, 60);
    }

    /**
     * The cast truncates toward zero, so 2.99 uses case 2 and -0.5 uses case 0, while 4 or more
     * and -1 or less fall to default. String.format uses the default locale, so the decimal
     * separator can differ from a dot.
     */
    public void setScoreLabel(float score) {
        scoreText.setText(String.format("%.2f", score));
        switch ((int) score) {
            case 0:
                rotation = computeAngle(0.11f);
                intensity = 3.7f;
                break;
            case 1:
                rotation = computeAngle(0.13f);
                intensity = 3.7f;
                break;
            case 2:
                rotation = computeAngle(0.24f);
                intensity = 0.55f;
                break;
            case 3:
                rotation = computeAngle(0.4f);
                intensity = 2.5f;
                break;
            default:
                rotation = computeAngle(0.5f);
                intensity = 2.5f;
                break;
        }

        spinAnimationView.setColorFilter(ViewUtils.createColorFilter(rotation, intensity));
    }

    /**
     * Reduces to 360 * value - 180; for example, 0.11 gives -140.4, 0.24 gives -93.6, 0.4 gives
     * -36 and 0.5 gives 0. The method reads no fields, so it works in the field initializer for
     * rotation.
     */
    public float computeAngle(float value) {
        float start = 180f;
        float end = 0f;
        return -1 * (start + ((end - start) * value * 2));
    }
}
