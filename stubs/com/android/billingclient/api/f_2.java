// Stand-in for Play Billing's BillingResult (f_2 is its shrunk name): a response code and a debug
// message. BillingResult extends it, so both names are one type.
package com.android.billingclient.api;

public class f_2 {

    /** Response code: 0 OK, -1 service disconnected, -2 feature not supported, -3 timeout, ... */
    public int a;
    /** Debug message. */
    public String b;
}
