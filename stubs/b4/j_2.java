// Stand-in for Google Mobile Ads: FullScreenContentCallback (R8 name b4.j_2), no-op callbacks.
package b4;

public abstract class j_2 {
    /** onAdShowedFullScreenContent. */
    public void a() {
    }

    /** onAdFailedToShowFullScreenContent. */
    public void b(a_2 adError) {
    }

    /** onAdDismissedFullScreenContent. */
    public void d() {
    }
}
