/*
 * Builds an adaptive banner sized to the screen, puts it in the given container and starts loading
 * it, all in the constructor. Width in dp comes from the default display and height in dp from the
 * application resources, and the height feeds the cap in the height formula. A BannerLoadListener
 * wired to the BannerRequest passes this banner on if its load fails.
 */
package app.ads.yandex;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import b4.f_2;

import app.core.s60;
import app.core.vq1;

public final class AdaptiveBanner implements AdContent {
    public AdaptiveBanner(FragmentActivity activity, ViewGroup viewGroup, String adUnitId, BannerRequest bannerRequest) {
        b4.i_2 adView = new b4.g_2(activity);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Example: 1080 px at density 2.625 gives a widthDp of 411.
        int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        f_2 defaultSize = f_2.i;
        vq1 adUtil = s60.b;
        Context applicationContext = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        Resources resources = applicationContext.getResources();
        DisplayMetrics screenMetrics;
        int heightDp;
        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
            heightDp = Math.round(screenMetrics.heightPixels / screenMetrics.density);
        } else {
            // -1 marks missing resources, metrics or configuration and selects the fixed size
            // f_2.k below.
            heightDp = -1;
        }
        f_2 adSize;
        if (heightDp == -1) {
            adSize = f_2.k;
        } else {
            // Banner height scales with width, capped at 15% of the screen height and at least 50dp.
            int height = Math.max(Math.min(widthDp > 655 ? Math.round((widthDp / 728.0f) * 90.0f) : widthDp > 632 ? 81 : widthDp > 526 ? Math.round((widthDp / 468.0f) * 60.0f) : widthDp > 432 ? 68 : Math.round((widthDp / 320.0f) * 50.0f), Math.min(90, Math.round(heightDp * 0.15f))), 50);
            // Example: widthDp 411 and heightDp 800; 411 is not above 432, so round(411/320*50) =
            // 64, the cap is min(90, 120) = 90, and max(min(64, 90), 50) gives f_2(411, 64).
            adSize = new f_2(widthDp, height);
        }
        adSize.d = true;
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new BannerLoadListener(this, bannerRequest));
        // Clears earlier content so this banner is the only view in the container.
        viewGroup.removeAllViews();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the full width and
        // takes its own height.
        viewGroup.addView(adView, new FrameLayout.LayoutParams(-1, -2));
        b4.e_2.a_2 builder = new b4.e_2.a_2();
        adView.a(new b4.e_2(builder));
    }
}
