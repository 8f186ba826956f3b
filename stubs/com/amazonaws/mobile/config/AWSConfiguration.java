// Stand-in for the AWS SDK's com.amazonaws.mobile.config.AWSConfiguration: reads the app's
// res/raw/awsconfiguration.json (no AWS SDK is served here).
package com.amazonaws.mobile.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AWSConfiguration {
    private final JSONObject config;

    public AWSConfiguration(Context context) {
        int id = context.getResources().getIdentifier("awsconfiguration", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Failed to read awsconfiguration.json", e);
        }
    }

    /** The section under key, e.g. "CognitoUserPool"; null when absent. */
    public JSONObject optJsonObject(String key) {
        return config.optJSONObject(key);
    }
}
