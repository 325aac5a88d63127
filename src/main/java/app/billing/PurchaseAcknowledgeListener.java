package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * The acknowledgement listener of one purchase: once the purchase is acknowledged (code 0), it
 * goes to the manager's purchase callback; any other result leaves it unacknowledged.
 */
public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {

    public final BillingManager manager;
    public final Purchase purchase;

    public PurchaseAcknowledgeListener(BillingManager manager, Purchase purchase) {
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
