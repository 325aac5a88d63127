package app.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the app's main thread. */
public final class MainThread {
    private MainThread() {
    }

    /** Runs the task on the main thread, posted after whatever the main looper already holds. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
