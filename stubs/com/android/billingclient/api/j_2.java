// Stand-in for Play Billing's SkuDetailsParams (j_2) and its builder (j_2.a_2): a SKU type and
// the SKU ids to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {

    /** SKU type ("subs" or "inapp"). */
    public String a;
    /** SKU ids. */
    public List<String> b;

    public static final class a_2 {

        public String a;
        public List<String> b;

        /** Builds the params. */
        public j_2 a() {
            if (a == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            if (b == null) {
                throw new IllegalArgumentException("SKU list must be set");
            }
            j_2 params = new j_2();
            params.a = a;
            params.b = new ArrayList<>(b);
            return params;
        }
    }
}
