/*
 * On success, stores the Firebase instance ID token in preferences under fcmToken, where
 * HomeViewModel.refresh reads it to register the token with the server. A failed task leaves any
 * stored token as it was.
 */
package app.home;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import app.prefs.PrefsManager;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public class FcmTokenCallback implements OnCompleteListener<InstanceIdResult> {
    public final HomeActivity activity;

    public FcmTokenCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        String token;
        if (task.isSuccessful()) {
            token = task.getResult().getToken();
            PrefsManager.getInstance(this.activity.getApplicationContext()).saveString("fcmToken", token);
            return;
        }
        task.getException();
    }
}
