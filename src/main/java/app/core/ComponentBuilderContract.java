package app.core;

/**
 * Builds a CoreComponent from the inputs given to it.
 */
public interface ComponentBuilderContract {
    ComponentBuilderContract withHandler(EventHandler handler);

    ComponentBuilderContract withSource(Clock source);

    Object create();
}
