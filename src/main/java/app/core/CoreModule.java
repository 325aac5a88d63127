package app.core;

/**
 * The core bindings of a CoreComponent.
 */
public final class CoreModule {
}
