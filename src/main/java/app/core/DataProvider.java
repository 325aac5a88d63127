package app.core;

/**
 * Provides the payload of a ScheduledService.
 */
public interface DataProvider {
    Object provide();
}
