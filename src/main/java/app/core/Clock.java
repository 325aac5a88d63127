package app.core;

/**
 * The time input of a CoreComponent.
 */
public interface Clock {
}
