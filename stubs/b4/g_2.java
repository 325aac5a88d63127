// Stand-in for Google Mobile Ads: AdView (R8 name b4.g_2), the banner view.
package b4;

import android.content.Context;

public final class g_2 extends i_2 {
    public g_2(Context context) {
        super(context);
    }
}
