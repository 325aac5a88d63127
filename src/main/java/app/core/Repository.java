package app.core;

/**
 * The storage that a CoreComponent needs; it cannot be built without one.
 */
public interface Repository {
}
