// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings).
package config;

import com.google.firebase.remoteconfig.internal.a_2;

public class ConfigSettings {

    /** Minimum fetch interval in seconds. */
    public final long fetchInterval;

    public ConfigSettings(Builder builder) {
        fetchInterval = builder.fetchInterval;
    }

    public static class Builder {
        public long fetchInterval = a_2.i_3;
    }
}
