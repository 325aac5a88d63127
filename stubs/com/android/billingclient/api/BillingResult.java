// Stand-in for Play Billing's BillingResult, under its public name (its fields are f_2's).
package com.android.billingclient.api;

/**
 * Lacks Play Billing's getResponseCode, getDebugMessage and newBuilder.
 */
public class BillingResult extends f_2 {

    public BillingResult() {
    }

    BillingResult(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }
}
