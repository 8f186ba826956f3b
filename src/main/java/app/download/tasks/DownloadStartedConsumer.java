/*
 * Item consumer that casts each item to a download event listener and reports the captured video's
 * download as started, with its start time and extras map; a non-listener item throws
 * ClassCastException.
 */
package app.download.tasks;

import com.brightcove.player.model.Video;
import com.brightcove.player.offline.MediaDownloadable;

import lib.reactive.functions.ItemConsumer;

import java.util.Map;

public final class DownloadStartedConsumer implements ItemConsumer {
    public final Video video;
    public final long startTime;
    /**
     * Raw Map handed to listeners unchanged.
     */
    public final Map extras;

    public DownloadStartedConsumer(Video video, long startTime, Map extras) {
        this.video = video;
        this.startTime = startTime;
        this.extras = extras;
    }

    public final void accept(Object obj) {
        ((MediaDownloadable.DownloadEventListener) obj).onDownloadStarted(this.video, this.startTime, this.extras);
    }
}
