// Stand-in for the Brightcove player SDK's com.brightcove.player.event.EventEmitter: delivers each
// emitted event, on the emitting thread, to the listeners registered for its type.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private int registrations;

    /** Returns a token naming this registration. */
    public synchronized int on(String type, EventListener listener) {
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
        return registrations++;
    }

    public void emit(String type) {
        List<EventListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(listeners.getOrDefault(type, new ArrayList<>()));
        }
        Event event = new Event(type);
        for (EventListener listener : targets) listener.processEvent(event);
    }
}
