// Stand-in for the Brightcove player SDK's com.brightcove.player.event.Event.
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

/**
 * A type name plus a mutable property map that starts empty.
 */
public class Event {
    public final Map<String, Object> properties = new HashMap<>();
    private final String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
