// Stand-in for Play Billing's table of fixed BillingResults (y): one constant per outcome the
// client reports.
package com.android.billingclient.api;

public final class y {

    public static final BillingResult b = new BillingResult(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult h = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult i = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult k = new BillingResult(0, "");
    public static final BillingResult l = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult m = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult n = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult p = new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult q = new BillingResult(-2, "Client does not support offer_id_token.");
    public static final BillingResult r = new BillingResult(-2, "Client does not support ProductDetails.");

    private y() {
    }
}
