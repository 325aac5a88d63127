// Stand-in for Play Billing's buy-intent request with extra params (m_2): answers with the
// client's unpaid response (no buy intent).
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class m_2 implements Callable<Bundle> {

    private final BillingClientImpl client;

    public m_2(BillingClientImpl client, int apiVersion, String sku, String skuType,
               BillingFlowParams params, Bundle extraParams) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntentResponse();
    }
}
