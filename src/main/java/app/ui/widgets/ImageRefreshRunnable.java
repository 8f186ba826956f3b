/*
 * Polling step that reposts itself on the holder's handler every interval and starts a RefreshTask
 * while the image view is on screen.
 */
package app.ui.widgets;

import android.widget.ImageView;

import app.main.core.ui.widgets.ImagePollState;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ImageRefreshRunnable implements Runnable {
    public final ImagePollState.PollAnimation holder;

    public ImageRefreshRunnable(ImagePollState.PollAnimation imagePollState) {
        this.holder = imagePollState;
    }

    @Override
    public void run() {
        ImageView imageView = this.holder.imageView.get();
        ImagePollState.PollAnimation imagePollState = this.holder;
        // The loop ends when polling has stopped or the view reference returns null, and scheduled
        // is reset so the holder shows no pending post.
        if (!imagePollState.running || imageView == null) {
            this.holder.scheduled = false;
            return;
        }
        // Reschedule itself and refresh the image only while it is visible
        imagePollState.scheduled = true;
        // Reposting before the refresh keeps the interval fixed. A hidden view or a null source
        // keeps the loop alive without loading anything.
        imagePollState.handler.postDelayed(this, imagePollState.interval);
        if (imageView.isShown() && this.holder.source != null) {
            AsyncTaskInstrumentation.execute(this.holder.new RefreshTask(), new Void[0]);
        }
    }
}
