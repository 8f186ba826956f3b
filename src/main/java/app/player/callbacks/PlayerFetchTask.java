/*
 * Runnable that reads a value from the exo player of the track selector's outer component into
 * slot 0 of a shared array, then counts down a latch so a waiting thread can take the result.
 */
package app.player.callbacks;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;

import java.util.concurrent.CountDownLatch;

public final class PlayerFetchTask implements Runnable {
    public final ExoPlayerVideoDisplayComponent.OfflineTrackSelector offlineTrackSelector;
    public final Object[] resultHolder;
    public final CountDownLatch latch;

    public PlayerFetchTask(ExoPlayerVideoDisplayComponent.OfflineTrackSelector offlineTrackSelector, Object[] resultHolder, CountDownLatch latch) {
        this.offlineTrackSelector = offlineTrackSelector;
        this.resultHolder = resultHolder;
        this.latch = latch;
    }

    public final void run() {
        // The write precedes countDown, so a thread returning from await sees the stored value;
        // resultHolder needs at least one slot.
        this.resultHolder[0] = this.offlineTrackSelector.this$0.exoPlayer.f();
        this.latch.countDown();
    }
}
