package app.main.core.ui.widgets;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

/**
 * The score view's spin: one shared state holds the turn range (startValue to endValue degrees), and
 * each ScoreAnimationView gets a PollAnimation. The screen sets running on resume and clears it on
 * pause; while running, ImageRefreshRunnable posts itself every interval ms (scheduled is true while
 * a frame is posted) and runs a RefreshTask, which turns the image one step.
 */
public class ImagePollState {
    public static ImagePollState instance;

    public float startValue = 0f;
    public float endValue = 360f;

    public class PollAnimation {
        public final WeakReference<ImageView> imageView;
        public boolean running = false;
        public boolean scheduled = false;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final long interval;
        /** The image being turned; a view without one is skipped. */
        public Object source;
        public final float start;
        public final float end;
        public float value;
        /** Degrees per frame: one turn every three seconds. */
        public final float step;

        public PollAnimation(AppCompatImageView view, float start, float end, int framesPerSecond) {
            this.imageView = new WeakReference<>(view);
            this.source = view.getDrawable();
            this.start = start;
            this.end = end;
            this.value = start;
            this.interval = 1000L / framesPerSecond;
            this.step = (end - start) / (framesPerSecond * 3f);
        }

        /** Works out the next angle off the main thread and applies it on it. */
        public class RefreshTask extends AsyncTask<Void, Void, Float> {
            @Override
            protected Float doInBackground(Void... params) {
                float next = value + step;
                return next >= end ? start + (next - end) : next;
            }

            @Override
            protected void onPostExecute(Float angle) {
                value = angle;
                ImageView view = imageView.get();
                if (view != null) {
                    view.setRotation(angle);
                }
            }
        }
    }
}
