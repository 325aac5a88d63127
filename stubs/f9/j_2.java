// Stand-in for Unity Ads SCAR: ScarAdapterBase (R8 name f9.j_2), holding the signals collector,
// the loaded ads by placement id and the error handler.
package f9;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class j_2 {
    /** The signals collector. */
    public q9.c_2 a;
    /** The loaded ads, by placement id. */
    public final Map<String, g9.a_2> b = new ConcurrentHashMap<>();
    /** The error handler. */
    public final d_2 d;

    public j_2(d_2 adsErrorHandler) {
        this.d = adsErrorHandler;
    }

    /** loadRewardedAd. */
    public abstract void a(Context context, g9.c_2 adMetadata, ScarRewardedAdHandler handler);

    /** loadInterstitialAd. */
    public abstract void b(Context context, g9.c_2 adMetadata, ScarInterstitialAdHandler handler);
}
