/*
 * Shares a plain-text invitation that holds the store listing link from
 * AboutFragment.PLAY_STORE_URL with whatever app the user picks.
 */
package app.ui.about;

import android.content.Intent;
import android.view.View;

public final class AboutShareClickListener implements View.OnClickListener {

        public final AboutFragment fragment;

        @Override
    public final void onClick(final View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", "Try the SAFE Me app\n" + AboutFragment.PLAY_STORE_URL);
        intent.setType("text/plain");
        // Wrapping the intent in a chooser with a null title makes the system picker appear each
        // time.
        fragment.startActivity(Intent.createChooser(intent, null));
    }

    public AboutShareClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }
}
