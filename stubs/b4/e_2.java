// Stand-in for Google Mobile Ads: AdRequest (R8 name b4.e_2) and its Builder (b4.e_2.a_2).
package b4;

public final class e_2 {
    /** The query info of a SCAR request, or null for a plain request. */
    public final r4.a_2 adInfo;

    public e_2(a_2 builder) {
        this.adInfo = builder.a.l;
    }

    /** AdRequest.Builder. */
    public static final class a_2 {
        /** The builder's internal request data. */
        public final Data a = new Data();
    }

    /** The request data a builder fills in. */
    public static final class Data {
        /** Set by setAdInfo: the SCAR query info that the ad string answers. */
        public r4.a_2 l;
    }
}
