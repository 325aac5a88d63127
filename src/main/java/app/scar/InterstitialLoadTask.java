package app.scar;

import ads.AdInfo;
import ads.AdLoadListener;

import loaders.InterstitialLoader;

public final class InterstitialLoadTask implements Runnable {
    public final ScarAdapter adapter;
    public final InterstitialLoader loader;
    public final AdInfo request;

    public InterstitialLoadTask(ScarAdapter adapter, InterstitialLoader loader, AdInfo request) {
        this.adapter = adapter;
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void run() {
        // The loader is recorded in loadedAds only from onAdLoaded, keyed by the request id.
        loader.load(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                adapter.loadedAds.put(request.id, loader);
            }
        });
    }
}
