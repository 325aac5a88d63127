package app.config;

/**
 * One immutable reading of the flag values (not the Remote Config container of configstore).
 */
public final class ConfigSnapshot {
    private final Object value;

    public ConfigSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
