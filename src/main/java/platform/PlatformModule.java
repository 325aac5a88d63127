package platform;

/**
 * The platform bindings of a CoreComponent.
 */
public final class PlatformModule {
}
