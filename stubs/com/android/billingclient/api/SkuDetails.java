// Stand-in for Play Billing's SkuDetails: a product's JSON (b) and the getters the app reads.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    /** Original JSON text. */
    public final String a;
    /** Parsed JSON. */
    public final JSONObject b;

    /**
     * Accepts JSON without a productId or type, unlike Play Billing's SkuDetails, which throws
     * IllegalArgumentException when either is empty.
     */
    public SkuDetails(String json) throws JSONException {
        a = json;
        b = new JSONObject(json);
    }

    public String getSku() {
        return b.optString("productId");
    }

    /** Same as getSku(). */
    public String c() {
        return getSku();
    }

    public String getType() {
        return b.optString("type");
    }

    public String getPrice() {
        return b.optString("price");
    }

    /** ISO 8601 period, e.g. "P1M". */
    public String getSubscriptionPeriod() {
        return b.optString("subscriptionPeriod");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
