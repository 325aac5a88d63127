package com.yandex.mobile.ads.impl;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.billing.BillingManager;

/**
 * The acknowledgement listener of one purchase: once the purchase is acknowledged (code 0), it
 * goes to the manager's purchase callback; any other result leaves it unacknowledged.
 */
public final class cn2 implements AcknowledgePurchaseResponseListener {

    public final BillingManager manager;
    public final Purchase purchase;

    public cn2(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public final void b(BillingResult result) {
        if (result.a == 0) {
            manager.getPurchaseCallback().invoke(purchase);
        }
    }
}
