package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.security.MessageDigest;

/**
 * The app's own statics that the shrinker moved into this package (not part of AndroidX).
 */
public final class r0_2 {
    private r0_2() {
    }

    /** Runs the task on the main thread, posted after whatever the main looper already holds. */
    public static void m(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Compares two byte arrays in time that does not depend on where they differ. */
    public static boolean w(byte[] a, byte[] b) {
        return MessageDigest.isEqual(a, b);
    }
}
