/*
 * Routes the events of one b4.c_2 listener to a SCAR interstitial handler and, on load, to an
 * optional per-request callback. The listener is created once per holder. setCallback replaces any
 * earlier callback, so only the latest request's callback hears about a load.
 */
package app.ads.gma;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class ScarAdListenerHolder {
    public b4.c_2 adListener = new b4.c_2() {
        @Override
        public final void c() {
            ScarAdListenerHolder.this.scarHandler.onAdClosed();
        }

        @Override
        public final void f() {
            ScarAdListenerHolder.this.scarHandler.onAdLoaded();
            g9.b_2 loadListener = ScarAdListenerHolder.this.callback;
            // callback stays null until setCallback runs; the handler is still told about the load
            // in that case.
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        }

        @Override
        public final void h() {
            ScarAdListenerHolder.this.scarHandler.onAdOpened();
        }

        @Override
        public final void onAdClicked() {
            ScarAdListenerHolder.this.scarHandler.onAdClicked();
        }
    };
    public g9.b_2 callback;
    public f9.f_2 scarHandler;

    public ScarAdListenerHolder(ScarInterstitialAdHandler scarInterstitialAdHandler) {
        this.scarHandler = scarInterstitialAdHandler;
    }

    public final b4.c_2 getAdListener() {
        return this.adListener;
    }

    public final void setCallback(g9.b_2 adLoadListener) {
        this.callback = adLoadListener;
    }
}
