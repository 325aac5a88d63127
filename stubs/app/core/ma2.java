// Stand-in for protobuf-lite's GeneratedMessageLite (the shaded copy the app was built with):
// only the members ConfigMessage calls.
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ma2 {
    private static final ConcurrentHashMap<Class<?>, ma2> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static void p(Class<?> type, ma2 defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /** Makes a new builder through the message's own operation 5. */
    public final Object s() {
        return t(5, null);
    }

    /**
     * The generated operations, numbered from 1: is-initialized, set-initialized, message info,
     * new instance, new builder, default instance, parser.
     */
    public abstract Object t(int method, ma2 arg);
}
