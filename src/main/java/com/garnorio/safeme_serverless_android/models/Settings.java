/*
 * Holds three flags and a SettingsGlobal, through which the channel and then the android settings
 * are reached by getGlobal().getChannel().getAndroid(). Nothing can be changed after construction.
 */
package com.garnorio.safeme_serverless_android.models;

public class Settings {

    private boolean leaderboard;
    private boolean isGeneral;
    private boolean exposure;
    private SettingsGlobal global;

    /**
     * The constructor takes exposure before isGeneral, the opposite of the field order; swapping
     * the two booleans compiles silently.
     */
    public Settings(boolean leaderboard, boolean exposure, boolean isGeneral, SettingsGlobal global) {
        this.leaderboard = leaderboard;
        this.isGeneral = isGeneral;
        this.global = global;
        this.exposure = exposure;
    }

    public SettingsGlobal getGlobal() {
        return global;
    }

    public boolean isExposure() {
        return exposure;
    }

    public boolean isGeneral() {
        return isGeneral;
    }

    public boolean isLeaderboard() {
        return leaderboard;
    }


}
