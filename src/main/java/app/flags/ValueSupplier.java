package app.flags;

/**
 * Gives the current value of one configuration flag.
 */
public interface ValueSupplier {
    Object getConfigValue();
}
