/*
 * The callback body is empty, so completion of initialization starts no further work here.
 */
package g8;

import com.yandex.mobile.ads.common.InitializationListener;

/**
 * Handed to the Yandex MobileAds.initialize by AdsManager.initialize; completion changes no state.
 */
public final class AdsInitializationListener implements InitializationListener {
    @Override
    public final void onInitializationCompleted() {
    }
}
