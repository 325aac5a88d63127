/*
 * Keeps one interstitial loaded: the constructor starts a load, InterstitialLoadListener stores
 * the ad or retries, and InterstitialShowListener's d clears it and loads again. isAvailable calls
 * e with the activity on a stored ad and returns true, or returns false when no ad is stored.
 */
package app.ads.yandex;

import android.app.Activity;

public final class InterstitialHolder implements AdAvailability {
    public final Activity activity;
    public l4.a_2 interstitialAd;
    public final InterstitialLoadListener loadListener;
    public final String adUnitId = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public int retryCount = 0;
    public final InterstitialShowListener showListener = new InterstitialShowListener(this);

    public InterstitialHolder(Activity activity) {
        this.activity = activity;
        this.loadListener = new InterstitialLoadListener(this);
        load();
    }

    public final void load() {
        l4.a_2.b(this.activity, this.adUnitId, new b4.e_2(new b4.e_2.a_2()), this.loadListener);
    }

    @Override
    public final boolean isAvailable() {
        l4.a_2 ad = this.interstitialAd;
        if (ad == null) {
            return false;
        }
        ad.e(this.activity);
        return true;
    }
}
