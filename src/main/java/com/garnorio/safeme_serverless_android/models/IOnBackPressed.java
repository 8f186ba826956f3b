package com.garnorio.safeme_serverless_android.models;

/**
 * Component that intercepts back-press events.
 */
public interface IOnBackPressed {

    /**
     * The boolean result is up to the implementer; this interface fixes no meaning for true or
     * false.
     */
    boolean onBackPressed();
}
