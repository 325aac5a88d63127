/*
 * Holds only the EventKey it was created for; EventCache makes one per key.
 */
package app.util3;

/**
 * The logger of one kind of event, made once per EventKey by EventCache.
 */
public final class EventSource {
    public final EventKey key;

    public EventSource(EventKey key) {
        this.key = key;
    }
}
