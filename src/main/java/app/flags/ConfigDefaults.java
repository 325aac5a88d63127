package app.flags;

import java.util.Collections;
import java.util.List;

/**
 * The flag values in force before any other snapshot is published: none.
 */
public final class ConfigDefaults {
    public static final List values = Collections.emptyList();

    private ConfigDefaults() {
    }
}
