// Stand-in for Play Billing's BillingClientStateListener (d_2): setup finished (a) and
// service disconnected.
package com.android.billingclient.api;

public interface d_2 {

    void a(f_2 result);

    void onBillingServiceDisconnected();
}
