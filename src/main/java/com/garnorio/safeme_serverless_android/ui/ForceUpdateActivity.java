/*
 * Screen that SplashActivity opens when the remote minimum version value exceeds its limit. Its
 * title, description and button label all come from Firebase Remote Config string keys, and the
 * button opens a URL that is also read from remote config. onCreate is bracketed by New Relic
 * TraceMachine calls, and onStart and onStop report the activity's visibility to
 * ApplicationStateMonitor.
 */
package com.garnorio.safeme_serverless_android.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.garnorio.safeme_serverless_android.R;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

@Instrumented
public class ForceUpdateActivity extends AppCompatActivity implements TraceFieldInterface {

    public TextView titleView, descriptionView;
    public Button playButton;
    public FirebaseRemoteConfig remoteConfig;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // startTracing opens a trace named after the activity and enterMethod marks onCreate; the
        // exitMethod call at the end of the method pairs with it.
        TraceMachine.startTracing("ForceUpdateActivity");
        TraceMachine.enterMethod(null, "ForceUpdateActivity#onCreate", null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        // getInstance returns the shared instance, so the texts shown are whatever values are
        // active there, such as those SplashActivity fetched or set as defaults.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        titleView = findViewById(R.id.tvTitle);
        descriptionView = findViewById(R.id.tvDescription);
        playButton = findViewById(R.id.playButton);

        titleView.setText(remoteConfig.getString("force_update_message_title_android"));
        descriptionView.setText(remoteConfig.getString("force_update_message_desc_android"));
        playButton.setText(remoteConfig.getString("force_update_button_title_android"));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The URL is read at click time, so a value activated after the screen opened
                    // is the one used.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(remoteConfig.getString("force_update_button_action_url_android"))));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.garnorio.safeme_serverless_android")));
                }
            }
        });
        TraceMachine.exitMethod();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the activity start to the New Relic agent's state monitor; onStop reports the
        // matching stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    // Required by TraceFieldInterface; tracing is entered without a stored trace.
    @Override
    public void _nr_setTrace(Trace trace) {
    }
}
