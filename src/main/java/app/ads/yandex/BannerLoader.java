/*
 * Creates a Yandex BannerAdView with a sticky size based on the full-screen width, appends it to
 * the container and loads it, all in the constructor. Only a failed load is reported, by passing
 * this loader to the callback; a successful load, clicks, impressions and app switches do nothing.
 * Unlike AdaptiveBanner, it does not clear the container first, so earlier views stay in place.
 */
package app.ads.yandex;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public final class BannerLoader implements AdContent {
    public BannerLoader(Context context, ViewGroup viewGroup, String adUnitId, AdContent.Callback callback) {
        BannerAdView bannerAdView = new BannerAdView(context);
        bannerAdView.setAdSize(AdSize.stickySize(AdSize.FULL_SCREEN.getWidth()));
        bannerAdView.setAdUnitId(adUnitId);
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public final void onAdClicked() {
            }

            @Override
            public final void onAdFailedToLoad(AdRequestError adRequestError) {
                adRequestError.getDescription();
                // Passing this loader rather than an AdaptiveBanner means AdsManager.retryRuBanner
                // ends the retry chain when it receives it.
                callback.onContentReady(BannerLoader.this);
            }

            @Override
            public final void onAdLoaded() {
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
        });
        viewGroup.addView(bannerAdView, new FrameLayout.LayoutParams(-1, -2));
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }
}
