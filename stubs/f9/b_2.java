// Stand-in for Unity Ads SCAR: GMAAdsError (R8 name f9.b_2), an error of a placement.
package f9;

public final class b_2 {
    public final String placementId;
    public final String message;

    private b_2(String placementId, String message) {
        this.placementId = placementId;
        this.message = message;
    }

    /** QueryInfoNotFoundError. */
    public static b_2 a(g9.c_2 adMetadata) {
        return new b_2(adMetadata.a, "Missing queryInfoMetadata for ad " + adMetadata.a);
    }

    /** InterstitialAdNotLoadedError. */
    public static b_2 b(g9.c_2 adMetadata) {
        return new b_2(adMetadata.a, "Cannot show interstitial ad for placement " + adMetadata.a);
    }

    /** RewardedAdNotLoadedError. */
    public static b_2 c(g9.c_2 adMetadata) {
        return new b_2(adMetadata.a, "Cannot show rewarded ad for placement " + adMetadata.a);
    }

    @Override
    public String toString() {
        return message;
    }
}
