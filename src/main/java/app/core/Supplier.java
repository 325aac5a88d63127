package app.core;

/**
 * Gives one value of a component on request.
 */
public interface Supplier {
    Object get();
}
