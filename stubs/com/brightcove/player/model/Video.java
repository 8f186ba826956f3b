// Stand-in for the Brightcove player SDK's com.brightcove.player.model.Video: a video's properties.
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies the given properties; createVideo keeps its address under "url".
 */
public class Video {
    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = new HashMap<>(properties);
    }

    public static Video createVideo(String url) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("url", url);
        return new Video(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
