// Stand-in for Google Mobile Ads: AdInfo (R8 name r4.a_2), a QueryInfo and the ad string answering it.
package r4;

public final class a_2 {
    public final b_2 queryInfo;
    public final String adString;

    public a_2(b_2 queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }
}
