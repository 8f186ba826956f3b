/*
 * Wraps one SettingsAndroid, which is reached from SettingsGlobal through
 * getChannel().getAndroid().
 */
package com.garnorio.safeme_serverless_android.models;

public class SettingsChannel {

    private SettingsAndroid android;

    public SettingsChannel(SettingsAndroid android) {
        this.android = android;
    }

    public SettingsAndroid getAndroid() {
        return android;
    }
}
