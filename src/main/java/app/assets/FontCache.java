/*
 * Keeps the asset manager for loading typefaces, plus two empty typeface maps, one keyed by a
 * reusable CacheKey and one by name; the asset manager comes from the callback's view context and
 * is otherwise null.
 */
package app.assets;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.model.CacheKey;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    public final AssetManager assets;
    public final CacheKey<String> keyCache = new CacheKey<>();
    public final Map<CacheKey<String>, Typeface> typefaceByKey = new HashMap<>();
    public final Map<String, Typeface> typefaceByName = new HashMap<>();

    public String fileExtension = ".ttf";

    /**
     * Only a View callback can supply a Context, so any other callback, null included, leaves
     * assets null and code reading it must handle that.
     */
    public FontCache(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            assets = null;
            return;
        }
        assets = ((View) callback).getContext().getAssets();
    }

}
