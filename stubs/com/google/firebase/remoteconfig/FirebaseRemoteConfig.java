// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: in-app defaults, a fetch that reads
// key/values as JSON over HTTP (see internal.a_2) and activate, which makes fetched values win.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigMetadata;
import com.google.firebase.remoteconfig.internal.a_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import configstore.ConfigSnapshot;

public class FirebaseRemoteConfig {

    /** Background threads for fetch and activate; daemons, so they never keep a JVM alive. */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });

    private static FirebaseRemoteConfig instance;

    /** The config's executor, under both names the callers use. */
    public final Executor b = BACKGROUND;
    public final Executor executor = b;

    /** The in-app defaults (RemoteConfigLoader.applyDefaults). */
    public final ConfigCacheClient defaultConfigs = new ConfigCacheClient();
    /** The activated values; they win over the defaults. */
    final ConfigCacheClient activeConfigs = new ConfigCacheClient();
    /** The fetch handler; its cache e holds the last fetched values. */
    public final a_2 f;

    private final Application application;

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
        f = new a_2(b, new ConfigCacheClient(),
                new ConfigMetadata(application.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE)));
    }

    /**
     * One instance per running Application (a Robolectric test starts a new one each time, so no
     * fetched value outlives its test).
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            throw new IllegalStateException("FirebaseRemoteConfig needs a running Application");
        }
        if (instance == null || instance.application != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    /**
     * Makes the last fetched values the active ones. False when nothing was fetched, or the
     * fetched values are not newer than the active ones.
     */
    public Task<Boolean> activate() {
        ConfigSnapshot fetched = f.e.current();
        ConfigSnapshot active = activeConfigs.current();
        // Activates only a strictly later fetch time, where Firebase Remote Config activates
        // whenever the two times differ and then clears its fetched cache, which stays filled
        // here.
        if (fetched == null || (active != null && !fetched.fetchTime.after(active.fetchTime))) {
            return Tasks.forResult(false);
        }
        activeConfigs.put(fetched);
        return Tasks.forResult(true);
    }

    /** The active value, else the default, else "". */
    public String getString(String key) {
        String value = value(activeConfigs, key);
        if (value == null) {
            value = value(defaultConfigs, key);
        }
        return value == null ? "" : value;
    }

    /** The active value as a number, else the default as a number, else 0. */
    public long getLong(String key) {
        for (ConfigCacheClient cache : new ConfigCacheClient[] {activeConfigs, defaultConfigs}) {
            String value = value(cache, key);
            if (value != null) {
                try {
                    // The trim lets a padded value such as " 42" parse, which Firebase Remote
                    // Config's Long.valueOf rejects, falling back to the default there.
                    return Long.parseLong(value.trim());
                } catch (NumberFormatException ignored) {
                    // not a whole number: try the next source
                }
            }
        }
        return 0L;
    }

    /** The active value as a number, else the default as a number, else 0.0. */
    public double getDouble(String key) {
        for (ConfigCacheClient cache : new ConfigCacheClient[] {activeConfigs, defaultConfigs}) {
            String value = value(cache, key);
            if (value != null) {
                try {
                    return Double.parseDouble(value.trim());
                } catch (NumberFormatException ignored) {
                    // not a number: try the next source
                }
            }
        }
        return 0.0;
    }

    private static String value(ConfigCacheClient cache, String key) {
        ConfigSnapshot snapshot = cache.current();
        return snapshot == null || !snapshot.configs.has(key) ? null : snapshot.configs.optString(key);
    }
}
