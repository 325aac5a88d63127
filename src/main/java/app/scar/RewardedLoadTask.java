/*
 * A Runnable, posted to the main thread by ScarAdapter, that starts a rewarded load. Once the ad
 * loads, it records the loader in adapter.b under request.a.
 */
package app.scar;

import app.ads.gma.RewardedLoader;

public final class RewardedLoadTask implements Runnable {
    public final ScarAdapter adapter;
    public final RewardedLoader loader;
    public final g9.c_2 request;

    public RewardedLoadTask(ScarAdapter adapter, RewardedLoader loader, g9.c_2 request) {
        this.adapter = adapter;
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void run() {
        loader.b(new g9.b_2() {
            @Override
            public final void onAdLoaded() {
                adapter.b.put(request.a, loader);
            }
        });
    }
}
