package app.core;

/**
 * The settings of a component's services (not Remote Config).
 */
public interface AppConfig {
}
