package app.core;

/**
 * Receives the events of a CoreComponent.
 */
public interface EventHandler {
}
