/*
 * Builds one of two services on every get() call, chosen by kind, which is fixed at construction.
 * Kind 0 builds a ScheduledService, and any other value builds a ServiceClient. The same supplier
 * slots are cast differently for each kind, so what each supplier returns must match the kind. For
 * example, valueSupplier must yield a String for kind 0 but an AppConfig otherwise, and
 * storeSupplier a Context versus a LocalStore. Each call constructs a new instance.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceProvider implements SupplierContract {
  public final int kind;
  public final Supplier contextSupplier;
  public final Supplier executorSupplier;
  public final Supplier valueSupplier;
  public final Supplier storeSupplier;
  public final Supplier dataSupplier;
  public final Supplier configSupplier;

  public ServiceProvider(
      SupplierContract contextSupplier,
      Supplier executorSupplier,
      Supplier valueSupplier,
      Supplier storeSupplier,
      Supplier dataSupplier,
      SupplierContract configSupplier,
      int kind) {
    this.kind = kind;
    this.contextSupplier = contextSupplier;
    this.executorSupplier = executorSupplier;
    this.valueSupplier = valueSupplier;
    this.storeSupplier = storeSupplier;
    this.dataSupplier = dataSupplier;
    this.configSupplier = configSupplier;
  }

  @Override
  public final Object get() {
    // kind selects which service this provider builds
    switch (kind) {
      case 0:
        // Kind 0 uses the fixed system time source instead of a supplier, and contextSupplier is
        // never read on this path.
        TimeSource clock = TimeSources.SYSTEM;
        checks.Requirements.requireNonNull(clock);
        // dataSupplier is cast to DataProvider and called through provide() rather than get(), so
        // for kind 0 it must itself be a DataProvider. configSupplier is read only here.
        return new ScheduledService(clock,
            (ScheduledExecutorService) executorSupplier.get(),
            (String) valueSupplier.get(),
            (Context) storeSupplier.get(),
            ((DataProvider) dataSupplier).provide(),
            (AppConfig) configSupplier.get());
      default:
        // Any kind other than 0, including negative values, reaches this branch. ServiceOptions is
        // created fresh on each call.
        return new ServiceClient(
            (Context) contextSupplier.get(),
            (Executor) executorSupplier.get(),
            (AppConfig) valueSupplier.get(),
            (LocalStore) storeSupplier.get(),
            (DataSource) dataSupplier.get(),
            new ServiceOptions());
    }
  }
}
