// Stand-in for Google Mobile Ads internals (R8 name app.core.x60): the SDK's log.
package app.core;

import android.util.Log;

public final class x60 {
    private static final String TAG = "Ads";

    public static void g(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void b(String message) {
        Log.i(TAG, message);
    }
}
