// Stand-in for Play Billing's plain buy-intent request (n_2): answers with the client's unpaid
// response (no buy intent).
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class n_2 implements Callable<Bundle> {

    private final BillingClientImpl client;

    public n_2(BillingClientImpl client, String sku, String skuType) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntentResponse();
    }
}
