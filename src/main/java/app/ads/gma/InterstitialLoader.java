/*
 * Loads and shows a Google Mobile Ads InterstitialAd for the SCAR interstitial handler it is
 * given. The constructor creates the ad with the unit id from listener.a() and wraps the handler
 * in a ScarAdListenerHolder. loadAd attaches that holder's listener and the new load callback
 * before starting the load. a shows the ad only once it reports loaded.
 */
package app.ads.gma;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class InterstitialLoader extends BaseAdLoader {
    public InterstitialAd interstitialAd;
    public ScarAdListenerHolder scarHandlerAdapter;

    public InterstitialLoader(Context context, k9.b_2 adConfig, g9.c_2 adInfo, f9.d_2 adContext, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        super(context, adInfo, adConfig, adContext);
        InterstitialAd interstitialAd = new InterstitialAd(this.context);
        this.interstitialAd = interstitialAd;
        interstitialAd.setAdUnitId(this.listener.a());
        this.scarHandlerAdapter = new ScarAdListenerHolder(scarInterstitialAdHandler);
    }

    @Override
    public final void a(Activity activity) {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            // Calling a before the load has finished reports through errorHandler instead of
            // showing anything.
            this.errorHandler.handleError(f9.b_2.b(this.listener));
        }
    }

    @Override
    public final void loadAd(b4.e_2 adRequest, g9.b_2 adLoadListener) {
        this.interstitialAd.setAdListener(this.scarHandlerAdapter.getAdListener());
        ScarAdListenerHolder scarAdListenerHolder = this.scarHandlerAdapter;
        scarAdListenerHolder.setCallback(adLoadListener);
        this.interstitialAd.loadAd(adRequest);
    }
}
