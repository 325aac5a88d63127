/*
 * Collects the parts of a CoreComponent through chainable setters and public fields, then builds
 * it in create(). Repository and interceptor have no setter here and must be assigned directly
 * before create(); source and handler are passed on without any check.
 */
package app.core;

public final class ComponentBuilder implements ComponentBuilderContract {
  public final AppContext parent;
  public Clock source;
  public EventHandler handler;
  public Repository repository;
  public Interceptor interceptor;

  public ComponentBuilder(AppContext component) {
    parent = component;
  }

  @Override public final ComponentBuilderContract withHandler(EventHandler handler) {
    this.handler = handler;
    return this;
  }

  @Override public final ComponentBuilderContract withSource(Clock source) {
    this.source = source;
    return this;
  }


  /**
   * Checks repository and interceptor with requireSet before constructing. Each call builds a new
   * CoreComponent with fresh module instances and the current field values.
   */
  @Override public final Object create() {
    checks.Requirements.requireSet(repository, Repository.class);
    checks.Requirements.requireSet(interceptor, Interceptor.class);
    return new CoreComponent(parent, new CoreModule(), new setup.SetupModule(),
        new platform.PlatformModule(), new platform.PlatformExtrasModule(),
        repository, interceptor, source, handler);
  }
}
