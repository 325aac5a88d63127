// Stand-in for Google Mobile Ads: AdLoadCallback (R8 name l4.b_2, shared by the interstitial and
// rewarded load callbacks), no-op callbacks to override.
package l4;

public abstract class b_2 {
    /** onAdFailedToLoad. */
    public void h(b4.k_2 loadError) {
    }

    /** onAdLoaded, with the InterstitialAd or RewardedAd. */
    public void m(Object ad) {
    }
}
