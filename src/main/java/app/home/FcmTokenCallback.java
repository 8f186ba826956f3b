package app.home;

import c.g.b.s.u;

import app.prefs.PrefsManager;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

/**
 * On success, stores the token under "fcmToken", the key HomeViewModel.refresh reads back to
 * register it. A failed task stores nothing.
 */
public class FcmTokenCallback implements c.g.a.c.i.d_2<u> {
    public final HomeActivity activity;

    public FcmTokenCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void a(c.g.a.c.i.i_2<u> task) {
        String token;
        if (task.n()) {
            token = task.j().a();
            PrefsManager.getInstance(this.activity.getApplicationContext()).saveString("fcmToken", token);
            return;
        }
        task.i();
    }
}
