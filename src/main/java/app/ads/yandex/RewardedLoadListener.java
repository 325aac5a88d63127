/*
 * Load callbacks for RewardedHolder: m stores the s4.a_2 ad and attaches the holder's show
 * listener; h clears the ad and reloads while fewer than three failures have been counted.
 */
package app.ads.yandex;

public final class RewardedLoadListener extends l4.b_2 {
    public final RewardedHolder holder;

    public RewardedLoadListener(RewardedHolder rewardedHolder) {
        this.holder = rewardedHolder;
    }

    // Retries loading up to three times.
    @Override
    public final void h(b4.k_2 loadError) {
        this.holder.rewardedAd = null;
        RewardedHolder rewardedHolder = this.holder;
        int attempts = rewardedHolder.retryCount + 1;
        rewardedHolder.retryCount = attempts;
        // The first and second failures reload; the third stops, because the count is never reset.
        if (attempts < 3) {
            rewardedHolder.load();
        }
    }

    @Override
    public final void m(Object obj) {
        s4.a_2 rewardedAd = (s4.a_2) obj;
        this.holder.rewardedAd = rewardedAd;
        rewardedAd.c(this.holder.showListener);
    }
}
