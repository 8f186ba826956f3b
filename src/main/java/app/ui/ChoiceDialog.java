/*
 * Shows a title, an optional description and two buttons in a dialog fragment, and forwards one
 * button's click to the caller's listener. The constructors only fill the public fields.
 * onCreateView reads those fields to fill or hide the views, then attaches a positive and a
 * negative button listener. Each of those listeners checks negativeCallsListener when clicked.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garnorio.safeme_serverless_android.R;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

/**
 * Two-button dialog sharing one listener. negativeCallsListener decides which button invokes it,
 * and both buttons call dismiss() afterwards.
 */
@Instrumented
public class ChoiceDialog extends DialogFragment implements TraceFieldInterface {

    public View.OnClickListener listener;
    public String positiveText = null;
    public String negativeText = null;
    public String title = null;
    public SpannableString description = null;
    /**
     * False by default, which makes the positive button the one that calls listener; only the two
     * constructors taking this flag can set it true.
     */
    public boolean negativeCallsListener = false;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * With no description, the description view is hidden, and the positive button is the one that
     * forwards to listener.
     */
    public ChoiceDialog(View.OnClickListener listener, String title, String positiveText, String negativeText) {
        this.listener = listener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.title = title;
    }

    /**
     * Same as the first constructor, but a true flag moves the forwarding to the negative button.
     */
    public ChoiceDialog(View.OnClickListener listener, String title, String positiveText, String negativeText,
                        boolean negativeCallsListener) {
        this.listener = listener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.title = title;
        this.negativeCallsListener = negativeCallsListener;
    }

    public ChoiceDialog(View.OnClickListener listener, String title, SpannableString description, String positiveText, String negativeText) {
        this.listener = listener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.title = title;
        this.description = description;
    }

    public ChoiceDialog(View.OnClickListener listener, String title, SpannableString description,
                        String positiveText, String negativeText, boolean negativeCallsListener) {
        this.listener = listener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.title = title;
        this.description = description;
        this.negativeCallsListener = negativeCallsListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Starts a trace named ChoiceDialog#onCreateView with no parent; the exitMethod call
            // before the return closes it.
            TraceMachine.enterMethod(null, "ChoiceDialog#onCreateView", null);
        } catch (NoSuchFieldError e) {
            TraceMachine.enterMethod(null, "ChoiceDialog#onCreateView", null);
        }
        View view = inflater.inflate(R.layout.fragment_dialog_choice, container);

        final Button positive = view.findViewById(R.id.positive);
        final Button negative = view.findViewById(R.id.negative);
        final TextView tvTitle = view.findViewById(R.id.tvTitle);
        final TextView tvDescription = view.findViewById(R.id.tvDescription);


        // title must not be null, since isEmpty is called on it. An empty title removes the title
        // view with GONE rather than leaving a blank line.
        if (title.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        } else
            tvTitle.setText(title);

        positive.setText(positiveText);
        negative.setText(negativeText);


        // Only the two constructors taking a SpannableString set description; any styling spans
        // the caller put on it are kept by setText.
        if (description != null) {

            tvDescription.setText(description);

        } else {
            tvDescription.setVisibility(View.GONE);
        }

        // requestFeature has to run before the window receives content, which the fragment adds
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Replaces the window's default background so nothing is drawn behind the inflated layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        // The button listeners read negativeCallsListener at click time, so exactly one of the two
        // buttons forwards to listener. Changing the field after the dialog is shown changes which
        // one.
        positive.setOnClickListener(new PositiveButtonListener(this));
        negative.setOnClickListener(new NegativeButtonListener(this));
        // Closes the trace opened at the top; a return placed before this line would leave it
        // open.
        TraceMachine.exitMethod();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // The trace is not kept; onCreateView traces without a parent
    @Override
    public void _nr_setTrace(Trace trace) {
    }

}
