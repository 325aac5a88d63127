package app.core;

/**
 * The clocks at hand.
 */
public final class TimeSources {
    /** The wall clock of the system. */
    public static final TimeSource SYSTEM = System::currentTimeMillis;

    private TimeSources() {
    }
}
