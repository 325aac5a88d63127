// Stand-in for Google Mobile Ads: AdListener (R8 name b4.c_2), every callback a no-op to override.
package b4;

public abstract class c_2 {
    /** onAdClosed. */
    public void c() {
    }

    /** onAdFailedToLoad. */
    public void d(k_2 loadError) {
    }

    /** onAdImpression. */
    public void e() {
    }

    /** onAdLoaded. */
    public void f() {
    }

    /** onAdOpened. */
    public void h() {
    }

    public void onAdClicked() {
    }
}
