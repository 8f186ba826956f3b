/*
 * Subclasses Glide's AppGlideModule without overriding anything, keeping its default options.
 */
package com.garnorio.safeme_serverless_android.local_utils;

import com.bumptech.glide.module.AppGlideModule;

public final class MyGlide extends AppGlideModule {
}
