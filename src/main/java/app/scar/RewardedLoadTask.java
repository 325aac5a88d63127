package app.scar;

import ads.AdInfo;
import ads.AdLoadListener;

import loaders.RewardedLoader;

public final class RewardedLoadTask implements Runnable {
    public final ScarAdapter adapter;
    public final RewardedLoader loader;
    public final AdInfo request;

    public RewardedLoadTask(ScarAdapter adapter, RewardedLoader loader, AdInfo request) {
        this.adapter = adapter;
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void run() {
        // Only onAdLoaded stores the loader in loadedAds, under the request id.
        loader.load(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                adapter.loadedAds.put(request.id, loader);
            }
        });
    }
}
