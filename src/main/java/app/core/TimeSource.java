package app.core;

/**
 * A clock that tells the current time in milliseconds.
 */
public interface TimeSource {
    long now();
}
