/*
 * Forwards only load failures of an AdaptiveBanner: d hands the banner to the BannerRequest
 * callback, which may start the Yandex fallback. Every other event is ignored.
 */
package app.ads.yandex;

public final class BannerLoadListener extends b4.c_2 {
    public final AdaptiveBanner bannerAd;
    public final AdContent.Callback callback;

    public BannerLoadListener(AdaptiveBanner adaptiveBanner, BannerRequest bannerRequest) {
        this.bannerAd = adaptiveBanner;
        this.callback = bannerRequest;
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d(b4.k_2 loadError) {
        // loadError is not inspected.
        this.callback.onContentReady(this.bannerAd);
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void h() {
    }

    @Override
    public final void onAdClicked() {
    }
}
