// Stand-in for Play Billing's PurchasesUpdatedListener: the client's report of purchases (or of a
// failed purchase flow, with no list).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
