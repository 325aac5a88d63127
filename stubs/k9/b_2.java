// Stand-in for Unity Ads SCAR: QueryInfoMetadata (R8 name k9.b_2), the GMA QueryInfo of a placement.
package k9;

public class b_2 {
    /** The placement id. */
    public final String a;
    /** The QueryInfo. */
    public final r4.b_2 b;

    public b_2(String placementId, r4.b_2 queryInfo) {
        this.a = placementId;
        this.b = queryInfo;
    }
}
