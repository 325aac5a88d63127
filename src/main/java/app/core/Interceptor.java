package app.core;

/**
 * The request interceptor that a CoreComponent needs; it cannot be built without one.
 */
public interface Interceptor {
}
