/*
 * Callable that looks up one offline video by id in the catalog using the given request config,
 * and returns the result wrapped in the player's Optional.
 */
package app.download.tasks;

import com.brightcove.player.data.Optional;
import com.brightcove.player.edge.AbstractOfflineCatalog;
import com.brightcove.player.network.HttpRequestConfig;

import java.util.concurrent.Callable;

public final class OfflineVideoCallable implements Callable {
    public final AbstractOfflineCatalog catalog;
    public final String videoId;
    public final HttpRequestConfig config;

    public OfflineVideoCallable(AbstractOfflineCatalog db, String videoId, HttpRequestConfig httpRequestConfig) {
        this.catalog = db;
        this.videoId = videoId;
        this.config = httpRequestConfig;
    }

    /**
     * The lookup runs on whatever thread invokes call, not when the callable is created.
     */
    public final Object call() {
        return Optional.from(this.catalog.findOfflineVideoById(this.videoId, this.config));
    }
}
