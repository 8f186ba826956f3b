/*
 * Dialog fragment showing a title, a description and an OK button whose listener runs the caller's
 * click listener and then dismisses the dialog. The constructor decides whether the description is
 * a plain string or a spannable string, the latter with an optional line count. onCreateView fills
 * the views from those fields when the dialog is built.
 */
package app.ui.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garnorio.safeme_serverless_android.R;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

@Instrumented
public class DoneDialog extends DialogFragment implements TraceFieldInterface {
    public String description;
    /**
     * Line count for spannable descriptions; 0 means none was given, and onCreateView then uses 3.
     */
    public int lines = 0;
    public View.OnClickListener okListener;
    public String title;
    public SpannableString spannableDescription;

    public DoneDialog(View.OnClickListener onClickListener, String str, SpannableString spannableString) {
        this.okListener = onClickListener;
        this.title = str;
        this.spannableDescription = spannableString;
    }

    public DoneDialog(View.OnClickListener onClickListener, String str, SpannableString spannableString, int i) {
        this.okListener = onClickListener;
        this.title = str;
        this.spannableDescription = spannableString;
        this.lines = i;
    }

    public DoneDialog(View.OnClickListener onClickListener, String str, String str2) {
        this.okListener = onClickListener;
        this.title = str;
        this.description = str2;
    }

    @Override
    public void _nr_setTrace(Trace trace) {
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        while (true) {
            try {
                TraceMachine.enterMethod(null, "DoneDialog#onCreateView", null);
            } catch (NoSuchFieldError e) {
                continue;
            }
            View inflate = layoutInflater.inflate(R.layout.fragment_dialog_done, viewGroup);
            // Feature 1 is Window.FEATURE_NO_TITLE, and the transparent background leaves only the
            // layout's own background drawn. Both calls go through getDialog(), so the fragment
            // must be shown as a dialog.
            getDialog().getWindow().requestFeature(1);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            TextView textView = (TextView) inflate.findViewById(R.id.title);
            TextView textView2 = (TextView) inflate.findViewById(R.id.description);
            textView.setText(this.title);
            // Each constructor sets only one description field, and the plain string wins when
            // present.
            textView2.setText(this.description != null ? this.description : this.spannableDescription);
            if (this.description == null) {
                // Spannable descriptions default to three lines
                textView2.setLines(this.lines == 0 ? 3 : this.lines);
            }
            inflate.findViewById(R.id.ok).setOnClickListener(new DoneDialogClickListener(this));
            TraceMachine.exitMethod();
            return inflate;
        }
    }
}
