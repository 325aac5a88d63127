// Stand-in for Play Billing's timeout action of an acknowledge request (k0_2): reports a service
// timeout to the listener. The int picks the variant; the app uses 0, the only one.
package com.android.billingclient.api;

public final class k0_2 implements Runnable {

    private final AcknowledgePurchaseResponseListener listener;

    public k0_2(int variant, AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.b(y.m);
    }
}
