// Stand-in for Play Billing's acknowledge request (j0_2): acknowledges the purchase on a
// background thread and reports the result to the listener on the client's handler.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class j0_2 implements Callable<Void> {

    private final BillingClientImpl client;
    private final a_2 params;
    private final AcknowledgePurchaseResponseListener listener;

    public j0_2(BillingClientImpl client, a_2 params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result = client.acknowledge(params.a);
        client.c.post(() -> listener.b(result));
        return null;
    }
}
