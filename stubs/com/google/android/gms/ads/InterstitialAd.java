// Stand-in for Google Mobile Ads: the legacy com.google.android.gms.ads.InterstitialAd. It loads at
// once and, when shown, shows nothing but reports opening and closing to its AdListener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private b4.c_2 adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(b4.c_2 adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The listener runs before loadAd returns, where Google Mobile Ads loads over the network and
     * calls back later.
     */
    public void loadAd(b4.e_2 adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        b4.k_2 error = b4.k_2.check(context);
        loaded = error == null;
        if (adListener == null) {
            return;
        }
        if (loaded) {
            adListener.f();
        } else {
            adListener.d(error);
        }
    }

    /** An interstitial is shown once; it must be loaded again before the next show. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.h();
            adListener.e();
            adListener.c();
        }
    }
}
