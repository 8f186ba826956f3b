// Stand-in for the Brightcove player SDK's com.brightcove.player.edge.VideoListener: what a catalog
// look-up calls back.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(String error) {
    }
}
