/*
 * Keeps the image-asset map of an animation composition and lets a bitmap be attached to an entry
 * under a lock. The context, map and composition are taken only when the callback is a View.
 * Otherwise the store keeps its own empty map, and context and composition stay null.
 */
package app.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import app.AnimationComposition;
import app.ImageAsset;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class ImageAssetStore {

    /**
     * Static, so every store instance shares this one lock and bitmap writes are serialized across
     * instances.
     */
    public static final Object lock = new Object();

    public final Context context;
    public final Map<String, ImageAsset> images;

    public String imageFolder;
    public AnimationComposition composition;

    public ImageAssetStore(Drawable.Callback callback, String imageAssetFolder, AnimationComposition composition, Map<String, ImageAsset> images) {
        this.imageFolder = imageAssetFolder;
        // Adds a trailing slash so file names can be joined directly, e.g. "images" becomes
        // "images/"; a null or empty folder is left unchanged.
        if (!TextUtils.isEmpty(imageFolder) && imageFolder.charAt(imageFolder.length() - 1) != '/') {
            this.imageFolder += '/';
        }
        // Without a View the caller's map is ignored in favour of a fresh empty one.
        if (!(callback instanceof View)) {
            this.images = new HashMap<>();
            context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.images = images;
        this.composition = composition;
    }

    /**
     * The key must already be in images: a missing key makes get return null and the assignment
     * throws NullPointerException.
     */
    public final Bitmap putBitmap(String key, Bitmap bitmap) {
        synchronized (lock) {
            images.get(key).bitmap = bitmap;
            return bitmap;
        }
    }

}
