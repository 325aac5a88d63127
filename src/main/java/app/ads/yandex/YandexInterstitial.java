/*
 * Wraps one Yandex InterstitialAd: the constructor starts its first load and wires an
 * InterstitialEventListener that reloads the ad after each show. isAvailable is not a pure check.
 * When the ad is loaded it shows it at once and returns true; otherwise it returns false without
 * requesting a load.
 */
package app.ads.yandex;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

public final class YandexInterstitial implements AdAvailability {
    public final InterstitialAd interstitialAd;

    public YandexInterstitial(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        this.interstitialAd = interstitialAd;
        interstitialAd.setAdUnitId("YANDEX_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setInterstitialAdEventListener(new InterstitialEventListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final boolean isAvailable() {
        if (!this.interstitialAd.isLoaded()) {
            return false;
        }
        this.interstitialAd.show();
        return true;
    }
}
