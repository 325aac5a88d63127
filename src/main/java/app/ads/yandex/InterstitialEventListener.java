/*
 * Event listener for one YandexInterstitial. onAdShown is the only event that does anything: it
 * loads a new ad, so a later isAvailable call can find one ready. Load failures are ignored, so a
 * failed load is not retried from here and isAvailable keeps returning false.
 */
package app.ads.yandex;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public final class InterstitialEventListener implements InterstitialAdEventListener {
    public final YandexInterstitial holder;

    public InterstitialEventListener(YandexInterstitial yandexInterstitial) {
        this.holder = yandexInterstitial;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
    }

    @Override
    public final void onAdLoaded() {
    }

    // Preloads the next interstitial once the current one is shown.
    @Override
    public final void onAdShown() {
        YandexInterstitial yandexInterstitial = this.holder;
        // getClass only forces a null check on holder before its ad is used.
        yandexInterstitial.getClass();
        AdRequest build = new AdRequest.Builder().build();
        yandexInterstitial.interstitialAd.loadAd(build);
    }

    @Override
    public final void onImpression(ImpressionData impressionData) {
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onReturnedToApplication() {
    }
}
