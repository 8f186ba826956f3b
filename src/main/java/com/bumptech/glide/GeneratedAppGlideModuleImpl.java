package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.prefs.GlideRequests;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.garnorio.safeme_serverless_android.local_utils.MyGlide;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor writes for the app's module (MyGlide), kept as source like
 * the generated API in app.prefs: Glide finds it by name, and its factory makes every RequestManager
 * a GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyGlide appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyGlide();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
