// Stand-in for Play Billing's BillingFlowParams: the fields of a purchase request that the app's
// inlined launch routine fills and reads.
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * ProductDetailsParams is empty here, unlike Play Billing's, which carries product details and an
 * offer token.
 */
public class BillingFlowParams {

    /** Has extra params (a package name on the SKU). */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Obfuscated profile id. */
    public String c;
    public SubscriptionUpdateParams d;
    /** ProductDetailsParams list. */
    public a6.t_2 e;
    public ArrayList<SkuDetails> f;
    /** Offer personalized by the developer. */
    public boolean g;

    public static class SubscriptionUpdateParams {
        /** Old purchase token. */
        public String a;
        /** Proration mode. */
        public int b;
    }

    public static final class ProductDetailsParams {
    }
}
