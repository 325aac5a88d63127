/*
 * Seeds Firebase Remote Config with local defaults and starts fetches of the remote values.
 * applyDefaults builds a map of ad probabilities, scan limits, picture widths, ad network types
 * and server endpoints. It turns every value into a string, wraps the map in a JSON snapshot and
 * stores that snapshot as the default configs. fetchConfig submits a fetch task on the config's
 * own executor with a zero fetch interval. SpecialScanListener later reads the special-mode keys
 * set here.
 */
package app.scan;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import callbacks.ResultCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import config.ConfigSettings;
import config.FetchTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import configstore.ConfigSnapshot;

public final class RemoteConfigLoader {

    public static void applyDefaults() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();

        defaults.put("INTERSTITIAL_PROBABILITY_FIRSTTIME", 1.0);
        defaults.put("INTERSTITIAL_PROBABILITY_BASIC", 0.5);
        defaults.put("SCAN_LIMIT", 4);
        defaults.put("SERVER_URL_SPECIAL", "");
        defaults.put("PICTURE_WIDTH_CELEB", 500);
        defaults.put("PICTURE_WIDTH_TOON", 800);
        defaults.put("PICTURE_WIDTH_ANIME", 800);
        defaults.put("PICTURE_WIDTH_PENCIL", 800);
        defaults.put("PICTURE_WIDTH_SPECIAL", 800);
        // Stored as JSON text for an empty array, not as an actual array.
        defaults.put("NEW_SCAN_MODES", "[]");
        defaults.put("SPECIAL_SCAN_MODE_NAME_EN", "");
        defaults.put("SPECIAL_SCAN_MODE_NAME_RU", "");
        defaults.put("REWARDED_ON_NO_TRIES", true);
        defaults.put("FILTER_DELAY_SECONDS", 1);

        defaults.put("BANNER_TYPE_US", "ad_mob");
        defaults.put("INTERSTITIAL_TYPE_US", "ad_mob");
        defaults.put("BANNER_TYPE", "ad_mob");
        defaults.put("INTERSTITIAL_TYPE", "ad_mob");

        defaults.put("SERVER_URL", "https://server-a.example:5001/predict");
        defaults.put("SERVER_URL_ANIME", "https://server-b.example:5111/predict");
        defaults.put("SERVER_URL_PENCIL", "https://server-b.example:5111/predict");
        defaults.put("SERVER_URL_TOON", "https://server-b.example:5111/predict");

        // Defaults are stored as strings; byte arrays are decoded first.
        Map<String, String> stringDefaults = new HashMap<>();
        // Every value goes through toString, so 0.5 becomes "0.5", 4 becomes "4" and true becomes
        // "true".
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }

        ConfigSnapshot snapshot;
        try {
            Date fetchTime = ConfigSnapshot.DEFAULT_FETCH_TIME;
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            // The snapshot pairs the string defaults with the default fetch time and an empty JSON
            // array and object.
            snapshot = new ConfigSnapshot(new JSONObject(stringDefaults), fetchTime, array, object);
        } catch (JSONException e) {
            // If the defaults cannot be turned into JSON, the method logs and returns, and nothing
            // is stored.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
            return;
        }
        // Storing the snapshot is asynchronous, and ResultCallback runs only if the put succeeds.
        firebaseRemoteConfig.defaultConfigs.put(snapshot).onSuccessTask(new ResultCallback(1));
    }


    public static void fetchConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        ConfigSettings.Builder builder = new ConfigSettings.Builder();
        builder.fetchInterval = 0L;
        ConfigSettings configSettings = new ConfigSettings(builder);
        Executor executor = firebaseRemoteConfig.executor;
        // The Task returned here is not kept, so callers get no completion or failure signal from
        // the fetch.
        Tasks.call(executor, new FetchTask(firebaseRemoteConfig, configSettings));
    }


    // Marker type for the owner handed to SpecialScanListener.
    public interface ActivityHolder {
    }
}
