/*
 * Null guards that throw with fixed messages; requireNonNull returns its argument, so it can wrap
 * an expression inline.
 */
package checks;

/**
 * The checks that generated components run on their inputs.
 */
public final class Requirements {
    private Requirements() {
    }

    /** Fails with "<type> must be set" when a required input was never given. */
    public static void requireSet(Object value, Class<?> type) {
        if (value == null) {
            // The canonical name gives messages such as "app.core.Repository must be set".
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static Object requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
