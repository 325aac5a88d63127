package app.core;

/**
 * The parent component that a CoreComponent is built inside.
 */
public interface AppContext {
}
