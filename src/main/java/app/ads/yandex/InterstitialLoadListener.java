/*
 * Load callbacks for InterstitialHolder: m stores the loaded l4.a_2 and attaches the holder's show
 * listener, and h clears the stored ad and may reload.
 */
package app.ads.yandex;

public final class InterstitialLoadListener extends l4.b_2 {
    public final InterstitialHolder holder;

    public InterstitialLoadListener(InterstitialHolder interstitialHolder) {
        this.holder = interstitialHolder;
    }

    // Retries loading up to three times.
    @Override
    public final void h(b4.k_2 loadError) {
        this.holder.interstitialAd = null;
        InterstitialHolder interstitialHolder = this.holder;
        int attempts = interstitialHolder.retryCount + 1;
        interstitialHolder.retryCount = attempts;
        // retryCount is not reset on success, so the limit counts every failure of this holder:
        // the first and second failures reload, and from the third on no load starts.
        if (attempts < 3) {
            interstitialHolder.load();
        }
    }

    @Override
    public final void m(Object obj) {
        l4.a_2 interstitialAd = (l4.a_2) obj;
        this.holder.interstitialAd = interstitialAd;
        interstitialAd.c(this.holder.showListener);
    }
}
