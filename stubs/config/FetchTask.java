// Stand-in for Firebase Remote Config's settings update (setConfigSettingsAsync's work): stores
// the minimum fetch interval in the fetch handler's metadata.
package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public class FetchTask implements Callable<Void> {

    private final FirebaseRemoteConfig config;
    private final ConfigSettings settings;

    public FetchTask(FirebaseRemoteConfig config, ConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.f.g.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.fetchInterval).commit();
        return null;
    }
}
