/*
 * Callback for a failed banner that hands the failed content to AdsManager.retryRuBanner with its
 * activity, its container and the Yandex fallback unit id. It stores the activity, container and
 * unit id it was built with, while adType and fallbackUnitId are fixed strings.
 */
package app.ads.yandex;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public final class BannerRequest implements AdContent.Callback {
    public final Activity activity;
    public final String adType;
    public final String adUnitId;
    public final ViewGroup container;
    public final String fallbackUnitId = "YANDEX_BANNER_AD_UNIT_ID";

    public BannerRequest(FragmentActivity fragmentActivity, ViewGroup viewGroup, String unitId) {
        this.activity = fragmentActivity;
        this.container = viewGroup;
        this.adUnitId = unitId;
        this.adType = "Banner_Android";
    }

    @Override
    public final void onContentReady(AdContent adContent) {
        Activity activity = this.activity;
        AdsManager.retryRuBanner(activity, this.container, this.adUnitId, this.adType, this.fallbackUnitId, adContent);
    }
}
