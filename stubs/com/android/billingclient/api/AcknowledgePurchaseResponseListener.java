// Stand-in for Play Billing's AcknowledgePurchaseResponseListener: the answer to an
// acknowledgement (b).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void b(BillingResult result);
}
