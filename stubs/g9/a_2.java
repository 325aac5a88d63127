// Stand-in for Unity Ads SCAR: IScarAd (R8 name g9.a_2).
package g9;

import android.app.Activity;

public interface a_2 {
    /** show. */
    void a(Activity activity);

    /** loadAd. */
    void b(b_2 loadListener);
}
