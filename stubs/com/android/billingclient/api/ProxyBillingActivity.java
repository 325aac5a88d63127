// Stand-in for Play Billing's ProxyBillingActivity, which would show Play's purchase screen. The
// stand-in never hands out a buy intent, so nothing starts it.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
