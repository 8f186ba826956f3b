/*
 * At process start it stores the application context in a static field, then initializes the AWS
 * mobile client from the app's AWSConfiguration; only when that client reports a result are the S3
 * storage plugin added and Amplify configured. Errors from both steps are discarded, so a failure
 * leaves Amplify unconfigured with no report.
 */
package com.garnorio.safeme_serverless_android.local_utils;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;

public class MyApplication extends MultiDexApplication {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AWSMobileClient client = AWSMobileClient.getInstance();
        Context applicationContext = getApplicationContext();
        Callback<UserStateDetails> callback = new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails result) {
                try {
                    // Amplify accepts plugins only before configure is called, so this order has
                    // to stay.
                    Amplify.addPlugin(new AWSS3StoragePlugin());
                    Amplify.configure(getApplicationContext());
                    //Application successfully initialized, performing Amplify operations
                } catch (Exception e) {
                    // Reading the message has no effect, so any exception from adding the plugin
                    // or from configure ends here.
                    e.getMessage();
                }
            }

            @Override
            public void onError(Exception e) {
                // Initialization failure is ignored
            }
        };
        // Initialize the mobile client with the app's AWS configuration
        Context configContext = applicationContext.getApplicationContext();
        AWSConfiguration configuration = new AWSConfiguration(configContext);
        client.initialize(configContext, configuration, callback);
    }
}
