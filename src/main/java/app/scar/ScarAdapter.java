/*
 * Builds rewarded and interstitial loaders for a request and posts their load tasks to the main
 * thread. Both paths first look up a cache entry keyed by request.a, then create the loader with
 * it and the inherited field d. The constructor wraps the same cache into the inherited field a.
 */
package app.scar;

import android.content.Context;

import app.util.MainThread;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import f9.d_2;
import f9.j_2;

import app.ads.gma.InterstitialLoader;
import app.ads.gma.RewardedLoader;

import p1.w;

public final class ScarAdapter extends j_2 {
    public w cache;

    public ScarAdapter(d_2 deps) {
        super(deps);
        cache = new w();
        this.a = new q9.c_2(cache);
    }

    @Override
    public final void a(final Context context, final g9.c_2 request, ScarRewardedAdHandler handler) {
        String entry = request.a;
        // A key missing from cache.d gives null, which is passed to the loader unchanged.
        q9.b_2 cacheEntry = cache.d.get(entry);

        // Unlike the interstitial path, the rewarded loader is created without the handler.
        final RewardedLoader loader = new RewardedLoader(context, cacheEntry, request, d);

        MainThread.post(new RewardedLoadTask(this, loader, request));
    }

    @Override
    public final void b(final Context context, final g9.c_2 request, ScarInterstitialAdHandler handler) {
        String cacheKey = request.a;
        q9.b_2 entry = cache.d.get(cacheKey);
        InterstitialLoader loader = new InterstitialLoader(context, entry, request, d, handler);
        MainThread.post(new InterstitialLoadTask(this, loader, request));
    }
}
