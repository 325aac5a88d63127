// Stand-in for Unity Ads SCAR: ScarRewardedAdHandler, which passes a GMA rewarded ad's events on to
// Unity Ads. The stand-in shows nothing and keeps the events it was given, in order.
package com.unity3d.services.ads.gmascar.handlers;

import java.util.ArrayList;
import java.util.List;

public final class ScarRewardedAdHandler {
    public final g9.c_2 adMetadata;
    public final List<String> events = new ArrayList<>();

    public ScarRewardedAdHandler(g9.c_2 adMetadata) {
        this.adMetadata = adMetadata;
    }

    public void onAdLoaded() {
        events.add("loaded");
    }

    public void onAdOpened() {
        events.add("opened");
    }

    public void onUserEarnedReward() {
        events.add("rewarded");
    }

    public void onAdClosed() {
        events.add("closed");
    }
}
