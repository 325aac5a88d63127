package app.core;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The service that ServiceProvider kind 0 builds: it runs on its executor by its clock.
 */
public final class ScheduledService {
    public final TimeSource clock;
    public final ScheduledExecutorService executor;
    public final String name;
    public final Context context;
    public final Object data;
    public final AppConfig config;

    public ScheduledService(TimeSource clock, ScheduledExecutorService executor, String name,
            Context context, Object data, AppConfig config) {
        this.clock = clock;
        this.executor = executor;
        this.name = name;
        this.context = context;
        this.data = data;
        this.config = config;
    }
}
