package setup;

/**
 * The setup bindings of a CoreComponent.
 */
public final class SetupModule {
}
