/*
 * Runnable that completes a download cancellation for one video: it clears the stored request ids,
 * reports the cancel, subscribes a consumer that tells download event listeners, then signals the
 * emitter.
 */
package app.download.tasks;

import com.brightcove.player.edge.AbstractOfflineCatalog$2;
import com.brightcove.player.model.Video;

import lib.reactive.emitters.CompletionEmitter;
import lib.reactive.internal.DefaultHandlers;

public final class DownloadCancelTask implements Runnable {
    public final AbstractOfflineCatalog$2 catalog;
    public final Video video;
    public final CompletionEmitter callback;

    public DownloadCancelTask(AbstractOfflineCatalog$2 catalog, Video video, CompletionEmitter callback) {
        this.catalog = catalog;
        this.video = video;
        this.callback = callback;
    }

    public final void run() {
        // Passes null and 0 for the video's request ids, so the store is updated before the cancel
        // is reported.
        this.catalog.this$0.storeManager.updateDownloadRequestIdList(this.video.getId(), null, 0L);
        this.catalog.this$0.reportDownloadCancelled(this.video);
        this.catalog.this$0.getDownloadEventListeners().subscribe(new DownloadCanceledConsumer(this.video), DefaultHandlers.ERROR_HANDLER, DefaultHandlers.COMPLETE_ACTION, DefaultHandlers.SUBSCRIBE_HANDLER);
        // Completion is signalled last, after listeners have been subscribed.
        this.callback.complete();
    }
}
