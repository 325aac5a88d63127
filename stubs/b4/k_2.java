// Stand-in for Google Mobile Ads: LoadAdError (R8 name b4.k_2), the error handed to a failed load.
package b4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class k_2 extends a_2 {
    /** ERROR_CODE_NETWORK_ERROR. */
    public static final int NETWORK_ERROR = 2;

    public k_2(int code, String message) {
        super(code, message);
    }

    /**
     * The stand-in serves every request at once while the device is online; without a connected
     * network a load fails with the network error, as the SDK's does.
     */
    public static k_2 check(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
            return null;
        }
        return new k_2(NETWORK_ERROR, "Network Error");
    }
}
