package app.core;

/**
 * The builder of a ConfigMessage (the int argument only tells this constructor apart).
 */
public final class ConfigMessageBuilder implements sb2 {
    public ConfigMessageBuilder(int unused) {
    }
}
