// Stand-in for Unity Ads SCAR: ScarInterstitialAdHandler, which passes a GMA interstitial's events
// on to Unity Ads. The stand-in shows nothing and keeps the events it was given, in order.
package com.unity3d.services.ads.gmascar.handlers;

import java.util.ArrayList;
import java.util.List;

public final class ScarInterstitialAdHandler implements f9.f_2 {
    public final g9.c_2 adMetadata;
    public final List<String> events = new ArrayList<>();

    public ScarInterstitialAdHandler(g9.c_2 adMetadata) {
        this.adMetadata = adMetadata;
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdOpened() {
        events.add("opened");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }
}
