// Stand-in for the Brightcove player SDK's com.brightcove.player.edge.Catalog, whose video platform
// can't be had here: a look-up by id answers, on the main thread, with a Video that carries the id
// (as its name too); an empty id is an error.
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

public class Catalog {
    private final String accountId;

    public Catalog(EventEmitter emitter, String accountId, String policyKey) {
        this.accountId = accountId;
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (videoId == null || videoId.isEmpty()) {
                listener.onError("No video id");
                return;
            }
            Map<String, Object> properties = new HashMap<>();
            properties.put("id", videoId);
            properties.put("name", videoId);
            properties.put("accountId", accountId);
            listener.onVideo(new Video(properties));
        });
    }
}
