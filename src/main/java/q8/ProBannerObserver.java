/*
 * LiveData observer that only ever hides the banner. A true value clears and hides the container;
 * false or null leave it as it is, so nothing here shows the banner again.
 */
package q8;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

/**
 * Observes the pro flag for AdsManager.showBannerIfNeeded (kind 1): once the user is pro, the
 * banner is removed from its container and the container is hidden.
 */
public final class ProBannerObserver implements Observer<Boolean> {
    /**
     * kind is stored, but onChanged never reads it.
     */
    public final int kind;
    public final ViewGroup viewGroup;

    public ProBannerObserver(int kind, ViewGroup viewGroup) {
        this.kind = kind;
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onChanged(Boolean isPro) {
        if (Boolean.TRUE.equals(isPro)) {
            this.viewGroup.removeAllViews();
            this.viewGroup.setVisibility(View.GONE);
        }
    }
}
