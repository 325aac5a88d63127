// Stand-in for Firebase Remote Config's config container: the key/values of one source (defaults
// or a fetch) and when they were fetched.
package configstore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class ConfigSnapshot {

    /** Fetch time of the in-app defaults. */
    public static final Date DEFAULT_FETCH_TIME = new Date(0L);

    public final JSONObject configs;
    public final Date fetchTime;

    /** The experiments and personalization parts are not used here. */
    public ConfigSnapshot(JSONObject configs, Date fetchTime, JSONArray abt, JSONObject personalization)
            throws JSONException {
        this.configs = new JSONObject(configs.toString());
        this.fetchTime = fetchTime;
    }
}
