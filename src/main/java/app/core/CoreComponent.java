package app.core;

import platform.PlatformExtrasModule;
import platform.PlatformModule;
import setup.SetupModule;

/**
 * The component that ComponentBuilder builds: its parent, its modules and its inputs.
 */
public final class CoreComponent {
    public final AppContext parent;
    public final CoreModule coreModule;
    public final SetupModule setupModule;
    public final PlatformModule platformModule;
    public final PlatformExtrasModule platformExtrasModule;
    public final Repository repository;
    public final Interceptor interceptor;
    public final Clock source;
    public final EventHandler handler;

    public CoreComponent(AppContext parent, CoreModule coreModule, SetupModule setupModule,
            PlatformModule platformModule, PlatformExtrasModule platformExtrasModule,
            Repository repository, Interceptor interceptor, Clock source, EventHandler handler) {
        this.parent = parent;
        this.coreModule = coreModule;
        this.setupModule = setupModule;
        this.platformModule = platformModule;
        this.platformExtrasModule = platformExtrasModule;
        this.repository = repository;
        this.interceptor = interceptor;
        this.source = source;
        this.handler = handler;
    }
}
