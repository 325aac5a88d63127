/*
 * Runnable that ScarAdapter posts for a rewarded load. It passes handler.b a callback, and when
 * onAdLoaded fires that callback puts the handler into adapter.b under adInfo.a, so only a loader
 * that reports loaded is recorded.
 */
package app.ads.scar;

public final class RewardedLoadTask implements Runnable {
    public final ScarAdapter adapter;
    public final app.ads.gma.RewardedLoader handler;
    public final g9.c_2 adInfo;

    public RewardedLoadTask(ScarAdapter adapter, app.ads.gma.RewardedLoader handler, g9.c_2 adInfo) {
        this.adapter = adapter;
        this.handler = handler;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        handler.b(new g9.b_2() {
            @Override
            public final void onAdLoaded() {
                adapter.b.put(adInfo.a, handler);
            }
        });
    }
}
