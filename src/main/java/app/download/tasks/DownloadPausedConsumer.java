/*
 * Item consumer that casts each item to a download event listener and passes it the captured video
 * and status as a paused download; a non-listener item throws ClassCastException.
 */
package app.download.tasks;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.brightcove.player.offline.MediaDownloadable;

import lib.reactive.functions.ItemConsumer;

public final class DownloadPausedConsumer implements ItemConsumer {
    public final Video video;
    public final DownloadStatus status;

    public DownloadPausedConsumer(Video video, DownloadStatus status) {
        this.video = video;
        this.status = status;
    }

    public final void accept(Object obj) {
        ((MediaDownloadable.DownloadEventListener) obj).onDownloadPaused(this.video, this.status);
    }
}
