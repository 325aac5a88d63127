// Stand-in for Yandex Mobile Ads: com.yandex.mobile.ads.common.AdRequestError.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class AdRequestError {
    /** Code.NETWORK_ERROR. */
    public static final int NETWORK_ERROR = 3;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The stand-in serves every request at once while the device is online; without a connected
     * network a load fails with the network error. Null when the request is served.
     */
    public static AdRequestError check(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Only these four transports count as online; the SDK itself fails a load only when its
        // request fails.
        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
            return null;
        }
        return new AdRequestError(NETWORK_ERROR, "Network error");
    }
}
