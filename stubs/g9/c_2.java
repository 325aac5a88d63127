// Stand-in for Unity Ads SCAR: ScarAdMetadata (R8 name g9.c_2), what Unity Ads asks a SCAR ad for.
package g9;

public final class c_2 {
    /** The placement id. */
    public final String a;
    /** The query id. */
    public final String b;
    /** The ad unit id. */
    public final String c;
    /** The ad string. */
    public final String d;

    public c_2(String placementId, String queryId, String adUnitId, String adString) {
        this.a = placementId;
        this.b = queryId;
        this.c = adUnitId;
        this.d = adString;
    }

    /** The ad unit id. */
    public String a() {
        return c;
    }
}
