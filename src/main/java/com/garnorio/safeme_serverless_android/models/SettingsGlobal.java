/*
 * Holds a SettingsChannel and an account id string, and is reached from Settings.getGlobal().
 * Neither value has a setter.
 */
package com.garnorio.safeme_serverless_android.models;

public class SettingsGlobal {

    private SettingsChannel channel;
    private String brightcoveAccountId;

    /**
     * Takes the channel first and the account id second.
     */
    public SettingsGlobal(SettingsChannel channel, String brightcoveAccountId) {
        this.channel = channel;
        this.brightcoveAccountId = brightcoveAccountId;
    }

    public String getBrightcoveAccountId() {
        return brightcoveAccountId;
    }

    public SettingsChannel getChannel() {
        return channel;
    }
}
