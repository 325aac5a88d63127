// Stand-in for Play Billing's internal helper (a6.i_2): reads the response code and debug
// message of a service Bundle, and logs.
package a6;

import android.os.Bundle;
import android.util.Log;

public final class i_2 {

    /** Processor count (the size of the library's request pool). */
    public static final int a = Runtime.getRuntime().availableProcessors();

    private i_2() {
    }

    /** The Bundle's response code (RESPONSE_CODE); 6 (ERROR) when it has none. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code == null) {
            return 0;
        }
        f(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The Bundle's debug message (DEBUG_MESSAGE), or "". */
    public static String d(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }

    /** Logs a warning. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs an error. */
    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
