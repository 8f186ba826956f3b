/*
 * Runnable that completes a finished download for one video: it reports completion with its
 * status, then subscribes a consumer that passes the video and status to download event listeners.
 * Only after both steps does it signal the completion emitter, so anything waiting on that emitter
 * runs after the listeners were subscribed.
 */
package app.download.tasks;

import com.brightcove.player.edge.AbstractOfflineCatalog$2;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;

import lib.reactive.emitters.CompletionEmitter;
import lib.reactive.internal.DefaultHandlers;

public final class DownloadCompleteTask implements Runnable {
    public final AbstractOfflineCatalog$2 catalog;
    public final Video video;
    public final DownloadStatus status;
    public final CompletionEmitter callback;

    public DownloadCompleteTask(AbstractOfflineCatalog$2 catalog, Video video, DownloadStatus downloadStatus, CompletionEmitter callback) {
        this.catalog = catalog;
        this.video = video;
        this.status = downloadStatus;
        this.callback = callback;
    }

    public final void run() {
        // The same status object goes both to the report and to the listener consumer.
        this.catalog.this$0.reportDownloadCompleted(this.video, this.status);
        this.catalog.this$0.getDownloadEventListeners().subscribe(new DownloadCompletedConsumer(this.video, this.status), DefaultHandlers.ERROR_HANDLER, DefaultHandlers.COMPLETE_ACTION, DefaultHandlers.SUBSCRIBE_HANDLER);
        this.callback.complete();
    }
}
