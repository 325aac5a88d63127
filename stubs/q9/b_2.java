// Stand-in for Unity Ads SCAR: QueryInfoMetadata of the v2000 adapter (R8 name q9.b_2).
package q9;

public final class b_2 extends k9.b_2 {
    public b_2(String placementId, r4.b_2 queryInfo) {
        super(placementId, queryInfo);
    }
}
