package app.core;

/**
 * Options of a ServiceClient: the defaults.
 */
public final class ServiceOptions {
}
