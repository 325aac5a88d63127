// Stand-in for Yandex Mobile Ads: com.yandex.mobile.ads.interstitial.InterstitialAd. It loads at
// once and, when shown, shows nothing but reports showing and dismissal to its listener.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalArgumentException("Ad unit ID must be set before loading.");
        }
        AdRequestError error = AdRequestError.check(context);
        loaded = error == null;
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(error);
        }
    }

    /** A loaded ad is shown once; it must be loaded again before the next show. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            // Both events come back to back inside show; the Yandex SDK reports dismissal only
            // when the user closes the ad.
            listener.onAdShown();
            listener.onAdDismissed();
        }
    }
}
