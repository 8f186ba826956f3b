/*
 * Item consumer that casts each item to a download event listener and passes it the captured video
 * and download status as a completed download; a non-listener item throws ClassCastException.
 */
package app.download.tasks;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.brightcove.player.offline.MediaDownloadable;

import lib.reactive.functions.ItemConsumer;

public final class DownloadCompletedConsumer implements ItemConsumer {
    public final Video video;
    public final DownloadStatus status;

    public DownloadCompletedConsumer(Video video, DownloadStatus status) {
        this.video = video;
        this.status = status;
    }

    public final void accept(Object obj) {
        ((MediaDownloadable.DownloadEventListener) obj).onDownloadCompleted(this.video, this.status);
    }
}
