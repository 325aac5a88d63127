package platform;

/**
 * The optional platform bindings of a CoreComponent.
 */
public final class PlatformExtrasModule {
}
