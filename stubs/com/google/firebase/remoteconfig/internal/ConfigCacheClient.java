// Stand-in for Firebase Remote Config's config cache: holds one ConfigSnapshot in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configstore.ConfigSnapshot;

public class ConfigCacheClient {

    private volatile ConfigSnapshot snapshot;

    /** Stores the snapshot and answers it. */
    public Task<ConfigSnapshot> put(ConfigSnapshot snapshot) {
        this.snapshot = snapshot;
        return Tasks.forResult(snapshot);
    }

    /** The stored snapshot (null when none). */
    public Task<ConfigSnapshot> b() {
        return Tasks.forResult(snapshot);
    }

    /** The stored snapshot now (null when none). */
    public ConfigSnapshot current() {
        return snapshot;
    }
}
