// Stand-in for Google Mobile Ads: the Runnable (R8 name i4.j2_2) that initialises on the single background thread;
// it does what i2_2 does.
package i4;

import android.content.Context;

public final class j2_2 extends i2_2 {
    public j2_2(l2_2 manager, Context context, g4.b_2 listener) {
        super(manager, context, listener);
    }
}
