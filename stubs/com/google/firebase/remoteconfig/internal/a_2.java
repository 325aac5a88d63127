// Stand-in for Firebase Remote Config's fetch handler: reads key/values as one JSON object over
// HTTP from the URL that the system property facer.remoteconfig.url gives (a server on this
// machine, e.g. stubs/server/ScanServer); no URL set, the fetch fails and the defaults stay.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Executor;

import configstore.ConfigSnapshot;

public class a_2 {

    /** The setting that names the config URL. */
    public static final String URL_PROPERTY = "facer.remoteconfig.url";

    /** Default minimum fetch interval: 12 hours. */
    public static final long i_3 = 43200L;

    public final Executor c;
    /** The fetched values. */
    public final ConfigCacheClient e;
    public final ConfigMetadata g;

    public a_2(Executor executor, ConfigCacheClient fetchedConfigs, ConfigMetadata metadata) {
        c = executor;
        e = fetchedConfigs;
        g = metadata;
    }

    /**
     * Fetches unless the last successful fetch is younger than minimumFetchIntervalSeconds.
     * Blocks: run it on executor c.
     */
    public Task<Void> fetchIfExpired(long minimumFetchIntervalSeconds) {
        long lastFetch = g.a.getLong(ConfigMetadata.LAST_FETCH_TIME, -1L);
        long now = System.currentTimeMillis();
        if (lastFetch >= 0 && now < lastFetch + minimumFetchIntervalSeconds * 1000L) {
            return Tasks.forResult(null);
        }
        try {
            e.put(new ConfigSnapshot(fetch(), new Date(now), new JSONArray(), new JSONObject()));
            g.a.edit().putLong(ConfigMetadata.LAST_FETCH_TIME, now).commit();
            return Tasks.forResult(null);
        } catch (Exception exception) {
            // A failure sets no backoff here, whereas Firebase Remote Config's handler throttles
            // later fetches after a 429 or some 5xx answers.
            return Tasks.forException(exception);
        }
    }

    /** GETs the config URL; every value of the answer's JSON object becomes a string. */
    private static JSONObject fetch() throws Exception {
        // A plain GET of a locally set URL, where Firebase Remote Config POSTs to its backend with
        // the installation id and auth token.
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("no remote config URL: " + URL_PROPERTY + " is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(8 * 1000);
            connection.setReadTimeout(20 * 1000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("remote config answered " + code);
            }
            JSONObject answer = new JSONObject(readText(connection.getInputStream()));
            JSONObject values = new JSONObject();
            for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(answer.get(key)));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    private static String readText(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
