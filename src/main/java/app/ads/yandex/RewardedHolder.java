/*
 * Runs the same load cycle as InterstitialHolder for an s4.a_2 ad: the constructor loads it,
 * RewardedLoadListener stores the ad or retries, and RewardedShowListener clears it and reloads.
 */
package app.ads.yandex;

import android.app.Activity;

public final class RewardedHolder {
    public final Activity activity;
    public final String adUnitId = "ADMOB_REWARDED_AD_UNIT_ID";
    public final RewardedLoadListener loadListener;
    public s4.a_2 rewardedAd;
    public int retryCount = 0;
    public final RewardedShowListener showListener = new RewardedShowListener(this);

    public RewardedHolder(Activity activity) {
        this.activity = activity;
        this.loadListener = new RewardedLoadListener(this);
        load();
    }

    public final void load() {
        s4.a_2.b(this.activity, this.adUnitId, new b4.e_2(new b4.e_2.a_2()), this.loadListener);
    }
}
