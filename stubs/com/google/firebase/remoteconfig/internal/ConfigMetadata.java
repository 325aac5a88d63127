// Stand-in for Firebase Remote Config's metadata client: the settings and the last fetch time,
// kept in SharedPreferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadata {

    static final String LAST_FETCH_TIME = "last_fetch_time_in_millis";

    public final SharedPreferences a;

    public ConfigMetadata(SharedPreferences preferences) {
        a = preferences;
    }
}
