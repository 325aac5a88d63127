// Stand-in for Google Mobile Ads: the Runnable (R8 name i4.i2_2) that initialises on the background pool.
package i4;

import android.content.Context;

public class i2_2 implements Runnable {
    public final l2_2 manager;
    public final Context context;
    public final g4.b_2 listener;

    public i2_2(l2_2 manager, Context context, g4.b_2 listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
