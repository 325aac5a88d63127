package com.yandex.mobile.ads.impl;

/**
 * The reward action of the subscription screen's rewarded ad: kind 2 carries the MainActivity in d
 * and the user's picture Uri in e. RewardListener runs it by handing e to the activity's
 * ImageUriViewModel.
 */
public final class ui2 {
    public final int c;
    public final Object d;
    public final Object e;

    public ui2(int kind, Object first, Object second) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }
}
