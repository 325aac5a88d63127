/*
 * Serves rewarded and interstitial load requests. Each method looks up the config held in store.d
 * for adInfo.a and wraps it, with the context, adInfo, the inherited field d and the caller's
 * handler, in a loader. It then posts a task that records the loader in field b once the loader
 * reports onAdLoaded.
 */
package app.ads.scar;

import android.content.Context;

import app.util.MainThread;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import f9.d_2;
import f9.j_2;

import p1.w;

public final class ScarAdapter extends j_2 {
    public w store;

    public ScarAdapter(d_2 adContext) {
        super(adContext);
        // store is created before field a so that q9.c_2 gets the same instance that both load
        // methods read configs from.
        store = new w();
        a = new q9.c_2(store);
    }

    @Override
    public final void a(Context context, g9.c_2 adInfo, ScarRewardedAdHandler handler) {
        w store = this.store;
        String adUnitId = adInfo.a;
        q9.b_2 adConfig = store.d.get(adUnitId);
        app.ads.gma.RewardedLoader rewardedHandler = new app.ads.gma.RewardedLoader(context, adConfig, adInfo, d, handler);
        // The handler is built here; the load itself runs inside the task handed to MainThread.post.
        MainThread.post(new RewardedLoadTask(this, rewardedHandler, adInfo));
    }

    @Override
    public final void b(Context context, g9.c_2 adInfo, ScarInterstitialAdHandler handler) {
        w store = this.store;
        String adUnitId = adInfo.a;
        q9.b_2 adConfig = store.d.get(adUnitId);
        app.ads.gma.InterstitialLoader interstitialHandler = new app.ads.gma.InterstitialLoader(context, adConfig, adInfo, d, handler);
        MainThread.post(new InterstitialLoadTask(this, interstitialHandler, adInfo));
    }
}
