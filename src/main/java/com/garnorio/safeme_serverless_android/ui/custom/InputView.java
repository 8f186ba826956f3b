/*
 * A labelled text field that inflates a layout holding a hint label, a SafeEditText and a
 * checkmark inside an inner ConstraintLayout. The hint's bottom is pinned either to the underline,
 * where it rests, or to the top of the input, where it sits raised. setText and updateText choose
 * that anchor from whether the text is empty; animateFocus chooses it from the focus flag and
 * animates the move over 250 ms. Styled attributes supply the hint text and input type at
 * construction. Saved state is a Bundle holding the superclass state and the text, and restoring
 * it re-runs animateFocus to place the hint again.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.resource.ids.ResourceIds;
import app.ui.widgets.InputViewClickListener;
import app.ui.widgets.InputViewFocusListener;

import com.garnorio.safeme_serverless_android.R;

public class InputView extends ConstraintLayout {

    public TextView hint;
    public SafeEditText input;
    public ImageView checkmark;
    public ConstraintLayout inputRoot;
    public String hintText;
    public boolean inputEnabled = true;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.input_view, this);

        hint = findViewById(R.id.hint);
        input = findViewById(R.id.input);
        checkmark = findViewById(R.id.checkmark);
        // Gives the edit text a fresh id so that several InputViews in one hierarchy don't share
        // one id; the constraint calls below reference the input through input.getId(), so this
        // must run before any of them.
        input.setId(View.generateViewId());
        inputRoot = findViewById(R.id.input_root);
        // Index 2 supplies the hint text and index 0 the input type, which defaults to 0 (plain
        // text); the array is recycled once both are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.buttonAttrs, 0, 0);
        hintText = a.getString(2);
        a.getString(1);
        hint.setText(hintText);
        setInputType(a.getInt(0, 0));
        inputRoot.setOnClickListener(new InputViewClickListener(this));
        input.setOnFocusChangeListener(new InputViewFocusListener(this));
        a.recycle();
    }

    /**
     * Maps the attribute value 0 to 3 onto an input type; any other value leaves the edit text's
     * input type untouched. The password case also turns off paste in SafeEditText and disables
     * long-click, so the text context menu is not offered.
     */
    private void setInputType(int type) {
        switch (type) {
            case 0:
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 2:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                input.setAllowCopyPaste(false);
                input.setLongClickable(false);
                break;
            case 3:
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }

    public void getFocus() {
        input.requestFocus();
    }

    public String getText() {
        return input.getText().toString();
    }

    /**
     * The constraint is changed before the text is set and without a transition, so the hint
     * jumps; for example, setText("") ties the hint to the underline, and setText("a") raises it
     * above the input. A null text throws on isEmpty().
     */
    public void setText(String text) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(inputRoot);
        constraintSet.connect(R.id.hint, ConstraintSet.BOTTOM, text.isEmpty() ? R.id.underline : input.getId(), ConstraintSet.TOP);
        constraintSet.applyTo(inputRoot);
        input.setText(text);
    }

    /**
     * Does the same as setText, then also sets cursor visibility, so a caller can fill the field
     * without showing a cursor.
     */
    public void updateText(String text, boolean cursorVisible) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(inputRoot);
        constraintSet.connect(R.id.hint, ConstraintSet.BOTTOM, text.isEmpty() ? R.id.underline : input.getId(), ConstraintSet.TOP);
        constraintSet.applyTo(inputRoot);
        input.setText(text);
        input.setCursorVisible(cursorVisible);
    }

    /**
     * Only the focused flag picks the hint anchor; the current text is not consulted. When focused
     * is true, this also takes focus and asks for the soft keyboard with SHOW_IMPLICIT.
     */
    public final void animateFocus(boolean focused) {
        if (focused) {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
        AutoTransition transition = new AutoTransition();
        // Hides the cursor at the start of a move down and shows it only at the end of a move up,
        // so the cursor is never visible while the hint is moving.
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (!focused) {
                    input.setCursorVisible(false);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (focused) {
                    input.setCursorVisible(true);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        transition.setDuration(250);
        // beginDelayedTransition must come before applyTo so that the constraint change below is
        // captured and animated, not applied at once.
        TransitionManager.beginDelayedTransition(inputRoot, transition);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(inputRoot);
        constraintSet.connect(R.id.hint, ConstraintSet.BOTTOM, focused ? input.getId() : R.id.underline, ConstraintSet.TOP);
        constraintSet.applyTo(inputRoot);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            input.setText(bundle.getString("text"));
            animateFocus(bundle.getString("text") != null && !bundle.getString("text").isEmpty());
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putString("text", input.getText().toString());
        return bundle;
    }

    /**
     * Unchecking only hides the checkmark and leaves the hint colour and any error as they are;
     * checking resets the hint colour and clears the error.
     */
    public void setChecked(boolean checked) {
        checkmark.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (checked) {
            hint.setTextColor(getResources().getColor(R.color.hint_text_color));
            input.setError(null);
        }
    }

    public void setEditable(boolean editable) {
        input.setEnabled(editable);
    }

    /**
     * Setting true only recolours the hint, and the message comes from setErrorMessage; setting
     * false restores the normal colour and clears the message.
     */
    public void setError(boolean error) {
        hint.setTextColor(getResources().getColor(error ? R.color.hint_error_text_color : R.color.hint_text_color));
        if (!error) {
            input.setError(null);
        }
    }

    public void setErrorMessage(String error) {
        input.setError(error);
    }

    /**
     * Changes only focusability and records the flag in the public inputEnabled field; the enabled
     * state set by setEditable is left alone.
     */
    public void setInputEnabled(boolean enabled) {
        input.setFocusable(enabled);
        inputEnabled = enabled;
    }

    public void setInputListener(TextWatcher inputListener) {
        input.addTextChangedListener(inputListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        inputRoot.setOnClickListener(listener);
        input.setOnClickListener(listener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        input.setOnEditorActionListener(listener);
    }
}
