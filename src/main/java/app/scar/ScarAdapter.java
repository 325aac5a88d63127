package app.scar;

import android.content.Context;

import androidx.lifecycle.r0_2;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adapters.AdContext;
import adapters.BaseAdapter;

import ads.AdInfo;

import java.util.Map;

import loaders.InterstitialLoader;
import loaders.RewardedLoader;

import adcache.AdEntry;
import adcache.CacheMap;

import storage.SignalStore;

public final class ScarAdapter extends BaseAdapter {
    public SignalStore cache;

    public ScarAdapter(AdContext deps) {
        super(deps);
        cache = new SignalStore();
        // cacheMap is built over the same SignalStore the load methods read entries from.
        this.cacheMap = new CacheMap(cache);
    }

    @Override
    public final void loadRewardedAd(final Context context, final AdInfo request, ScarRewardedAdHandler handler) {
        String entry = request.id;
        // Map.get gives null when no entry exists for this id, and that null goes to the loader.
        AdEntry cacheEntry = (AdEntry) ((Map) cache.entries).get(entry);

        final RewardedLoader loader = new RewardedLoader(context, cacheEntry, request, adContext);

        // Loading starts from the task's run, not from this method.
        r0_2.m(new RewardedLoadTask(this, loader, request));
    }

    @Override
    public final void loadInterstitialAd(final Context context, final AdInfo request, ScarInterstitialAdHandler handler) {
        String cacheKey = request.id;
        AdEntry entry = (AdEntry) ((Map) cache.entries).get(cacheKey);
        // Unlike the rewarded path, the interstitial loader also receives the handler.
        InterstitialLoader loader = new InterstitialLoader(context, entry, request, adContext, handler);
        r0_2.m(new InterstitialLoadTask(this, loader, request));
    }
}
