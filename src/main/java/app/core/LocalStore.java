package app.core;

/**
 * The local storage of a ServiceClient.
 */
public interface LocalStore {
}
