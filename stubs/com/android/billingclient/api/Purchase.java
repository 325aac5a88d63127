// Stand-in for Play Billing's Purchase: the purchase's JSON text (a), its signature (b), the
// parsed JSON (c) and its SKU ids (a()).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Has none of Play Billing's getters such as getPurchaseToken, getPurchaseState or getOrderId.
 */
public class Purchase {

    /** Original JSON text, the text the signature covers. */
    public final String a;
    /** Base64 signature of the JSON text. */
    public final String b;
    /** Parsed JSON. */
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    /** The purchased SKU ids ("productIds", or the single "productId"). */
    public List<String> a() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }
}
