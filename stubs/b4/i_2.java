// Stand-in for Google Mobile Ads: BaseAdView (R8 name b4.i_2). A plain view that, once its ad has
// loaded, takes the ad's size and shows a solid placeholder colour; before that, or after a failed
// load, it takes no room.
package b4;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public abstract class i_2 extends View {
    /** The placeholder colour of a loaded AdMob banner. */
    public static final int PLACEHOLDER_COLOR = Color.rgb(0x2E, 0x7D, 0x32);

    private f_2 adSize;
    private String adUnitId;
    private c_2 adListener;
    private boolean loaded;

    protected i_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public f_2 getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** loadAd: served at once, or failed at once with the error. */
    public void a(e_2 adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        // The Mobile Ads SDK fetches the ad over the network and calls the listener later. This
        // stub decides from connectivity alone and calls the listener before loadAd returns.
        k_2 error = k_2.check(getContext());
        loaded = error == null;
        setBackgroundColor(loaded ? PLACEHOLDER_COLOR : Color.TRANSPARENT);
        requestLayout();
        if (adListener == null) {
            return;
        }
        if (loaded) {
            adListener.f();
            adListener.e();
        } else {
            adListener.d(error);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!loaded || adSize == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
