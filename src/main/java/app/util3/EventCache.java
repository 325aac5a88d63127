/*
 * Creates one EventSource per distinct EventKey on the first request and returns that same stored
 * object for every equal key afterwards.
 */
package app.util3;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes at most one EventSource per EventKey and hands the same one out afterwards.
 */
public final class EventCache {
    private final Map<EventKey, EventSource> sources = new HashMap<>();

    /**
     * Synchronized, so concurrent first requests for one key still create just one source; a key
     * of any other type fails the cast.
     */
    public synchronized Object get(Object key) {
        EventKey eventKey = (EventKey) key;
        EventSource source = sources.get(eventKey);
        if (source == null) {
            source = new EventSource(eventKey);
            sources.put(eventKey, source);
        }
        return source;
    }
}
