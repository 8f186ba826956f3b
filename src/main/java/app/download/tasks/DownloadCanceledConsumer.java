/*
 * Item consumer that casts each item it receives to a download event listener and reports the
 * captured video as canceled; an item that is not a listener throws ClassCastException.
 */
package app.download.tasks;

import com.brightcove.player.model.Video;
import com.brightcove.player.offline.MediaDownloadable;

import lib.reactive.functions.ItemConsumer;

public final class DownloadCanceledConsumer implements ItemConsumer {
    public final Video video;

    public DownloadCanceledConsumer(Video video) {
        this.video = video;
    }

    public final void accept(Object obj) {
        ((MediaDownloadable.DownloadEventListener) obj).onDownloadCanceled(this.video);
    }
}
