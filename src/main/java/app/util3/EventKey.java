/*
 * Value key for the EventCache map: equals and hashCode both use name and the two settings, so
 * equal keys always hash alike.
 */
package app.util3;

/**
 * Identifies one event source: equal when name and both settings are equal.
 */
public final class EventKey {
    public final String name;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public EventKey(String name, boolean enableFirelog, int firelogEventType) {
        this.name = name;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EventKey)) {
            return false;
        }
        EventKey key = (EventKey) other;
        // name must not be null, here or in hashCode, since both call methods on it.
        return name.equals(key.name) && enableFirelog == key.enableFirelog
                && firelogEventType == key.firelogEventType;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (name.hashCode() * 31 + (enableFirelog ? 1231 : 1237)) * 31 + firelogEventType;
    }
}
