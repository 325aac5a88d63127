package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The client that ServiceProvider builds for every kind but 0.
 */
public final class ServiceClient {
    public final Context context;
    public final Executor executor;
    public final AppConfig config;
    public final LocalStore store;
    public final DataSource dataSource;
    public final ServiceOptions options;

    public ServiceClient(Context context, Executor executor, AppConfig config, LocalStore store,
            DataSource dataSource, ServiceOptions options) {
        this.context = context;
        this.executor = executor;
        this.config = config;
        this.store = store;
        this.dataSource = dataSource;
        this.options = options;
    }
}
