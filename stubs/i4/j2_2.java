// Stand-in for Google Mobile Ads: the Runnable (R8 name i4.j2_2) that initialises on the single background thread.
package i4;

import android.content.Context;

public final class j2_2 implements Runnable {
    public final l2_2 manager;
    public final Context context;
    public final g4.b_2 listener;

    public j2_2(l2_2 manager, Context context, g4.b_2 listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
