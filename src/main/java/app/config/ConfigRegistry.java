package app.config;

import app.core.Supplier;
import app.flags.ConfigDefaults;

/**
 * Holds the flag snapshot in force; source reads it afresh on every get().
 */
public final class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();

    /** Replaced as a whole when new flag values arrive. */
    public volatile ConfigSnapshot current = new ConfigSnapshot(ConfigDefaults.values);

    public final Supplier source = () -> current;
}
