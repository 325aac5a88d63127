package app.ads.gma;

import android.app.Activity;
import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

/**
 * The rewarded sibling of InterstitialLoader: loads a rewarded ad for the SCAR request, passes its
 * events on to the SCAR handler (when one is given) and reports a show before the load as an error.
 */
public final class RewardedLoader extends BaseAdLoader {
    public s4.a_2 rewardedAd;
    public final ScarRewardedAdHandler scarHandler;

    public RewardedLoader(Context context, k9.b_2 adConfig, g9.c_2 adInfo, f9.d_2 adContext, ScarRewardedAdHandler scarRewardedAdHandler) {
        super(context, adInfo, adConfig, adContext);
        this.scarHandler = scarRewardedAdHandler;
    }

    public RewardedLoader(Context context, k9.b_2 adConfig, g9.c_2 adInfo, f9.d_2 adContext) {
        this(context, adConfig, adInfo, adContext, null);
    }

    @Override
    public final void a(Activity activity) {
        s4.a_2 ad = this.rewardedAd;
        if (ad == null) {
            this.errorHandler.handleError(f9.b_2.c(this.listener));
            return;
        }
        ad.d(activity, () -> {
            if (this.scarHandler != null) {
                this.scarHandler.onUserEarnedReward();
            }
        });
    }

    @Override
    public final void loadAd(b4.e_2 adRequest, g9.b_2 adLoadListener) {
        s4.a_2.b(this.context, this.listener.a(), adRequest, new l4.b_2() {
            @Override
            public final void m(Object obj) {
                s4.a_2 ad = (s4.a_2) obj;
                RewardedLoader.this.rewardedAd = ad;
                ad.c(new b4.j_2() {
                    @Override
                    public final void a() {
                        if (scarHandler != null) {
                            scarHandler.onAdOpened();
                        }
                    }

                    @Override
                    public final void d() {
                        // A rewarded ad is shown once; the next show needs a new load.
                        RewardedLoader.this.rewardedAd = null;
                        if (scarHandler != null) {
                            scarHandler.onAdClosed();
                        }
                    }
                });
                if (scarHandler != null) {
                    scarHandler.onAdLoaded();
                }
                adLoadListener.onAdLoaded();
            }
        });
    }
}
