// Stand-in for Yandex Mobile Ads: com.yandex.mobile.ads.banner.BannerAdView. A plain view that,
// once its ad has loaded, takes the ad's size and shows a solid placeholder colour; before that,
// or after a failed load, it takes no room.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public final class BannerAdView extends View {
    /** The placeholder colour of a loaded Yandex banner. */
    public static final int PLACEHOLDER_COLOR = Color.rgb(0xFF, 0xC1, 0x07);

    private AdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;
    private boolean loaded;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Served at once, or failed at once with the error. */
    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalArgumentException("Ad size and ad unit ID must be set before loading.");
        }
        AdRequestError error = AdRequestError.check(getContext());
        loaded = error == null;
        setBackgroundColor(loaded ? PLACEHOLDER_COLOR : Color.TRANSPARENT);
        requestLayout();
        if (listener == null) {
            return;
        }
        // The listener hears inside loadAd, on the calling thread, before it returns; the Yandex
        // SDK reports a load only later, when its network request ends.
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(error);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!loaded || adSize == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.getWidth() > 0 ? Math.round(adSize.getWidth() * density) : View.MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int heightDp = adSize.getHeight() > 0 ? adSize.getHeight() : AdSize.stickyHeight(Math.round(width / density));
        setMeasuredDimension(width, Math.round(heightDp * density));
    }
}
