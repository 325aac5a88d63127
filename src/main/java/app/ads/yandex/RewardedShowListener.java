/*
 * Show callbacks for RewardedHolder; d clears rewardedAd and starts a new load, while a and b
 * ignore their events.
 */
package app.ads.yandex;

public final class RewardedShowListener extends b4.j_2 {
    public final RewardedHolder holder;

    public RewardedShowListener(RewardedHolder rewardedHolder) {
        this.holder = rewardedHolder;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(b4.a_2 adError) {
    }

    @Override
    public final void d() {
        RewardedHolder rewardedHolder = this.holder;
        rewardedHolder.rewardedAd = null;
        rewardedHolder.load();
    }
}
