/*
 * Builds, styles and at once shows a snackbar with the app's background color, fonts and text
 * color. An optional "Try Again!" action runs the given runnable, and the snackbar stays in a
 * field after show().
 */
package app.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import com.garnorio.safeme_serverless_android.R;

public class RetrySnackbar {
    public Snackbar snackbar;

    public RetrySnackbar(View view, String str, int duration, Runnable runnable, Context context) {
        this.snackbar = Snackbar.make(view, str, duration);
        // setPadding takes raw pixels, so the 8 is not scaled by screen density.
        this.snackbar.getView().setPadding(0, 8, 0, 8);
        TextView textView = (TextView) this.snackbar.getView().findViewById(R.id.snackbar_text);
        TextView textView2 = (TextView) this.snackbar.getView().findViewById(R.id.snackbar_action);
        this.snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.colorBackground));
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_medium));
        textView2.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_bold));
        textView.setTextColor(context.getResources().getColor(R.color.input_text_color));
        textView2.setTextColor(context.getResources().getColor(R.color.input_text_color));
        // With a null runnable no action is added, so the snackbar shows only the message.
        if (runnable != null) {
            this.snackbar.setAction("Try Again!", new View.OnClickListener() {
                public void onClick(View view) {
                    runnable.run();
                }
            });
        }
        // Styling and the action are all set before show() is called.
        this.snackbar.show();
    }
}
