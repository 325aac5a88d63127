// Stand-in for Play Billing's BillingClientImpl under its shrunk name c_2 (BillingManager creates
// it); all of it is BillingClientImpl.
package com.android.billingclient.api;

import android.content.Context;

public class c_2 extends BillingClientImpl {

    public c_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        super(enablePendingPurchases, context, listener);
    }
}
