// Stand-in for Amplify's com.amplifyframework.core.Amplify: keeps the plugins added and the
// context configure() was given (Amplify is not served here).
package com.amplifyframework.core;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Amplify {
    private static final Map<String, AWSS3StoragePlugin> PLUGINS = new LinkedHashMap<>();
    private static Context configuredContext;

    private Amplify() {
    }

    public static synchronized void addPlugin(AWSS3StoragePlugin plugin) throws AmplifyException {
        if (plugin == null) throw new AmplifyException("Plugin must not be null.");
        PLUGINS.put(plugin.getPluginKey(), plugin);
    }

    /** Marks this application configured with the plugins added so far; a second call fails. */
    public static synchronized void configure(Context context) throws AmplifyException {
        Context application = context.getApplicationContext();
        if (application == configuredContext) throw new AmplifyException("Amplify has already been configured.");
        if (PLUGINS.isEmpty()) throw new AmplifyException("No plugins added before configure.");
        configuredContext = application;
    }
}
