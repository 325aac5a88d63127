// Stand-in for Google Mobile Ads: MobileAdsSettingManager (R8 name i4.l2_2), the singleton that
// holds the request configuration and runs the SDK's initialisation once, telling every queued
// OnInitializationCompleteListener when it has finished.
package i4;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class l2_2 {
    private static l2_2 instance;

    /** Lock of the initialisation state (b, c, d). */
    public final Object a = new Object();
    /** Listeners waiting for the initialisation to finish. */
    public final List<g4.b_2> b = new ArrayList<>();
    /** Initialising. */
    public boolean c;
    /** Initialised. */
    public boolean d;
    /** Lock of the settings manager (f, g). */
    public final Object e = new Object();
    /** The settings manager, bound by e(Context). */
    public SettingManager f;
    /** The request configuration. */
    public b4.o_2 g = new b4.o_2(new ArrayList<String>());

    public static l2_2 b() {
        synchronized (l2_2.class) {
            if (instance == null) {
                instance = new l2_2();
            }
            return instance;
        }
    }

    /** The initialisation status: true once initialised. */
    public final boolean a() {
        synchronized (this.a) {
            return this.d;
        }
    }

    /** Initialises on the calling thread. */
    public final void d(Context context) {
        SettingManager manager = this.f;
        if (manager != null) {
            manager.initialize();
        }
    }

    /** Binds the settings manager once. */
    public final void e(Context context) throws RemoteException {
        if (this.f == null) {
            this.f = new SettingManager();
        }
    }

    /** Called through k2_2 when the settings manager has initialised. */
    final void complete() {
        List<g4.b_2> listeners;
        synchronized (this.a) {
            this.c = false;
            this.d = true;
            listeners = new ArrayList<>(this.b);
            this.b.clear();
        }
        for (g4.b_2 listener : listeners) {
            listener.onInitializationComplete();
        }
    }

    /** IMobileAdsSettingManager: the SDK side of initialisation. */
    public static final class SettingManager {
        private final List<k2_2> initListeners = new ArrayList<>();
        private app.core.uy adapterCreator;

        /** addInitializationListener. */
        public void V0(k2_2 listener) throws RemoteException {
            initListeners.add(listener);
        }

        /** initialize with the adapter creator. */
        public void M2(app.core.uy adapterCreator) throws RemoteException {
            this.adapterCreator = adapterCreator;
        }

        /**
         * Every queued k2_2 hears at once on the calling thread, and nothing else is initialised;
         * Google Mobile Ads reports completion only once adapter initialisation has finished or
         * timed out.
         */
        void initialize() {
            List<k2_2> listeners = new ArrayList<>(initListeners);
            initListeners.clear();
            for (k2_2 listener : listeners) {
                listener.a();
            }
        }
    }
}
