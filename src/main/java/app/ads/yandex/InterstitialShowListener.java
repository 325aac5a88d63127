/*
 * Show callbacks for InterstitialHolder; only d acts, dropping the stored ad and starting a new
 * load so a later isAvailable can find one.
 */
package app.ads.yandex;

public final class InterstitialShowListener extends b4.j_2 {
    public final InterstitialHolder holder;

    public InterstitialShowListener(InterstitialHolder interstitialHolder) {
        this.holder = interstitialHolder;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(b4.a_2 adError) {
    }

    @Override
    public final void d() {
        InterstitialHolder interstitialHolder = this.holder;
        interstitialHolder.interstitialAd = null;
        interstitialHolder.load();
    }
}
