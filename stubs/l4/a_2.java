// Stand-in for Google Mobile Ads: InterstitialAd (R8 name l4.a_2). It loads at once and, when
// shown, shows nothing but reports showing and dismissal to its full-screen callback.
package l4;

import android.app.Activity;
import android.content.Context;

public final class a_2 {
    public final String adUnitId;
    private b4.j_2 fullScreenContentCallback;
    private boolean shown;

    private a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** load: the callback hears at once, on the calling thread. */
    public static void b(Context context, String adUnitId, b4.e_2 adRequest, b_2 loadCallback) {
        b4.k_2 error = b4.k_2.check(context);
        if (error != null) {
            loadCallback.h(error);
        } else {
            loadCallback.m(new a_2(adUnitId));
        }
    }

    /** setFullScreenContentCallback. */
    public void c(b4.j_2 callback) {
        this.fullScreenContentCallback = callback;
    }

    /** show: an ad is shown once; a second show fails. */
    public void e(Activity activity) {
        b4.j_2 callback = this.fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.b(new b4.a_2(1, "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            // Both come back to back inside show; Google Mobile Ads reports dismissal only when
            // the user closes the ad.
            callback.a();
            callback.d();
        }
    }
}
