// Stand-in for Play Billing's AcknowledgePurchaseParams (a_2): the token of the purchase to
// acknowledge.
package com.android.billingclient.api;

public final class a_2 {

    /** Purchase token. */
    public String a;
}
