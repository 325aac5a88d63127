/*
 * Static entry point for the app's ads. initialize installs an id configuration and runs the l2_2
 * setting manager's startup, then initializes the Yandex SDK. showBannerIfNeeded picks the banner
 * network from a Firebase Remote Config string. retryRuBanner and isAdAvailable give users in the
 * Russian locale a Yandex fallback when an AdaptiveBanner fails or an InterstitialHolder has no
 * ad. The static fields are shared state: yandexInterstitial must be assigned before isAdAvailable
 * falls back to it.
 */
package app.ads.yandex;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.yandex.mobile.ads.common.MobileAds;

import i4.i2_2;
import i4.j2_2;
import i4.k2_2;
import i4.l2_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.mp;
import app.core.p60;
import app.core.uy;
import app.core.vq;
import app.core.x60;

import app.util2.AppUtils;

public final class AdsManager {
    /**
     * Remote Config keys, fixed once by the static block below.
     */
    public static String INTERSTITIAL_TYPE_US;
    public static String BANNER_TYPE_US;
    public static boolean enabled = true;
    public static InterstitialHolder interstitialHolder;
    /**
     * Used only by isAdAvailable's Russian-locale fallback; isAvailable is called on it there, so
     * it must be assigned first.
     */
    public static YandexInterstitial yandexInterstitial;

    // Remote config keys depend on the device language.
    static {
        if (AppUtils.currentLanguage().equals("ru")) {
            BANNER_TYPE_US = "BANNER_TYPE";
            INTERSTITIAL_TYPE_US = "INTERSTITIAL_TYPE";
        } else {
            BANNER_TYPE_US = "BANNER_TYPE_US";
            INTERSTITIAL_TYPE_US = "INTERSTITIAL_TYPE_US";
        }
    }

    public static void initialize(Context context) {
        // Fifteen fixed ids, copied into an ArrayList and wrapped in the b4.o_2 configuration.
        List asList = Arrays.asList("A8B71F056FFFA35F1D14AA54DB4CCC89", "A2E61F204A596ADDA52D18AE5ADCB9FF", "7F82BB5E4DA80F01D323487A2957FEEB", "CE85EDF994B5BCCEED12DEC6943C34E8", "0AD86B79E95C846BFD560123E04753A2", "3E3711856F80F9C54CEF18CFB0AF41BA", "5CD65BD27ADFBB5DBBDD282A9EC2C35B", "035859DD0E067567805B044CEAAF4B85", "7CC2F459162E16BD70D16C0C0EB8F9BF", "9005475123C80FB77491CA6BD59A470F", "1DAA0FCBC044309FD09338847270BE2B", "412076A978E5D5B21C078D3E9583A513", "1689B551A9D7D7511033738FB843FE7E", "099D02BADA15356A1B0FD3434A22B864", "CBC1D1BA28D13FC53C990E45BAA04603");
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        if (asList != null) {
            arrayList.addAll(asList);
        }
        b4.o_2 configuration = new b4.o_2(arrayList);
        l2_2 settingManager = l2_2.b();
        // The new configuration replaces g while lock e is held; the previous one is only touched
        // when f is already set.
        synchronized (settingManager.e) {
            b4.o_2 previousConfiguration = settingManager.g;
            settingManager.g = configuration;
            if (settingManager.f != null) {
                previousConfiguration.getClass();
            }
        }
        InitListener initListener = new InitListener();
        l2_2 initManager = l2_2.b();
        // The labeled block lets the early breaks skip the rest of the setup and still reach
        // MobileAds.initialize at the end.
        initialization:
        {
            synchronized (initManager.a) {
                // c is set below once setup starts, so a later call only adds its listener to b
                // and does no further setup.
                if (initManager.c) {
                    initManager.b.add(initListener);
                    break initialization;
                }
                if (initManager.d) {
                    initManager.a();
                    break initialization;
                }
                initManager.c = true;
                initManager.b.add(initListener);
            }
            // A null context throws here, after c has been set and the listener queued, and
            // MobileAds.initialize is not reached.
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            synchronized (initManager.e) {
                try {
                    initManager.e(context);
                    initManager.f.V0(new k2_2(initManager));
                    initManager.f.M2(new uy());
                    initManager.g.getClass();
                    initManager.g.getClass();
                } catch (RemoteException e) {
                    x60.g("MobileAdsSettingManager initialization failed", e);
                }
                mp.b(context);
                // If the vq.a flag and mp.Y7 are both true, setup continues on executor p60.a.
                // Otherwise, if the vq.b flag and mp.Y7 are true, it continues on p60.b. In every
                // other case d runs on the calling thread.
                if (((Boolean) vq.a.d()).booleanValue() && ((Boolean) i4.o_2.d.c.a(mp.Y7)).booleanValue()) {
                    x60.b("Initializing on bg thread");
                    p60.a.execute(new i2_2(initManager, context, initListener));
                } else if (((Boolean) vq.b.d()).booleanValue() && ((Boolean) i4.o_2.d.c.a(mp.Y7)).booleanValue()) {
                    p60.b.execute(new j2_2(initManager, context, initListener));
                } else {
                    x60.b("Initializing on calling thread");
                    initManager.d(context);
                }
            }
        }
        // Runs after every path above, including both early breaks, but not after the null-context
        // exception.
        MobileAds.initialize(context, new g8.AdsInitializationListener());
    }

    // In Russian locale a failed AdMob banner falls back to a Yandex banner.
    public static void retryRuBanner(Activity activity, ViewGroup viewGroup, String adUnitId, String adType, String fallbackUnitId, AdContent adContent) {
        // Only a failed AdaptiveBanner starts the fallback. A failed BannerLoader reaches this
        // method through the lambda and does nothing here, so each AdMob failure gets one Yandex
        // attempt and a failed Yandex banner ends the chain.
        if (AppUtils.currentLanguage().equals("ru") && adContent instanceof AdaptiveBanner) {
            // BannerLoader adds its view without clearing the container, so the Yandex banner is
            // placed next to the failed one.
            new BannerLoader(activity, viewGroup, fallbackUnitId, failedContent -> retryRuBanner(activity, viewGroup, adUnitId, adType, fallbackUnitId, failedContent));
        }
    }

    /**
     * Short-circuits, so the Yandex ad is only asked when the given holder returns false. In the
     * Russian locale an InterstitialHolder with no ad falls back to yandexInterstitial. That
     * recursion ends after one step because YandexInterstitial is not an InterstitialHolder.
     */
    public static boolean isAdAvailable(AdAvailability adAvailability) {
        return adAvailability.isAvailable() || (AppUtils.currentLanguage().equals("ru") && (adAvailability instanceof InterstitialHolder) && isAdAvailable(yandexInterstitial));
    }

    public static void showBannerIfNeeded(FragmentActivity activity, ViewGroup viewGroup, String adUnitId, LiveData liveData, LifecycleOwner owner) {
        // A true value skips the observer and the banner. Null or false registers the observer and
        // loads a banner.
        Boolean bool = (Boolean) liveData.getValue();
        if (bool == null || !bool.booleanValue()) {
            liveData.observe(owner, new q8.ProBannerObserver(1, viewGroup));
            // Only the exact string ad_mob selects the adaptive banner; any other value selects
            // the Yandex banner.
            if (FirebaseRemoteConfig.getInstance().getString(BANNER_TYPE_US).equals("ad_mob")) {
                new AdaptiveBanner(activity, viewGroup, adUnitId, new BannerRequest(activity, viewGroup, adUnitId));
            } else {
                // The Yandex banner is the failed content passed to BannerRequest, and
                // retryRuBanner acts only on an AdaptiveBanner, so a failed banner on this path is
                // not retried.
                new BannerLoader(activity, viewGroup, "YANDEX_BANNER_AD_UNIT_ID", new BannerRequest(activity, viewGroup, adUnitId));
            }
        }
    }
}
