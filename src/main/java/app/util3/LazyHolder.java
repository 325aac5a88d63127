/*
 * Creates one shared instance lazily. singleton stays null until initialize is first called, and
 * synchronization lets only one call create it.
 */
package app.util3;

public final class LazyHolder {
    public static LazyHolder singleton;

    public static synchronized void initialize() {
        if (singleton == null) {
            singleton = new LazyHolder();
        }
    }
}
