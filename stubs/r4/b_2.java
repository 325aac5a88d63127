// Stand-in for Google Mobile Ads: QueryInfo (R8 name r4.b_2), the query a SCAR signal carries.
package r4;

public final class b_2 {
    public final String query;

    public b_2(String query) {
        this.query = query;
    }
}
