// Stand-in for Unity Ads SCAR: IScarInterstitialAdListenerWrapper (R8 name f9.f_2).
package f9;

public interface f_2 {
    void onAdClosed();

    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();
}
