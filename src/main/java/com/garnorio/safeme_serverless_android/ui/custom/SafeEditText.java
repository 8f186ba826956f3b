/*
 * An EditText that can refuse paste actions from its text context menu; allowCopyPaste starts true
 * and is switched through setAllowCopyPaste.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SafeEditText extends AppCompatEditText {

    public boolean allowCopyPaste = true;

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When allowCopyPaste is false, the && short-circuits, so both paste actions return false
     * without reaching the superclass and nothing is inserted. Every other action, including copy,
     * passes through.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
            case android.R.id.pasteAsPlainText:
                return allowCopyPaste && super.onTextContextMenuItem(id);
            default:
                return super.onTextContextMenuItem(id);
        }

    }

    public void setAllowCopyPaste(boolean allowCopyPaste) {
        this.allowCopyPaste = allowCopyPaste;
    }
}
