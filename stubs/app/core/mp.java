// Stand-in for Google Mobile Ads internals (R8 name app.core.mp): the SDK's flag registry.
package app.core;

import android.content.Context;

public final class mp {
    /** Allow initialisation off the calling thread. */
    public static final vq Y7 = new vq("gads:init:allow_bg_init", Boolean.FALSE);

    /** Loads the stored flag values; the stand-in stores none, so every flag keeps its default. */
    public static void b(Context context) {
    }
}
