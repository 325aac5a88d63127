package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * Hands the answer of a purchase query to the manager.
 */
class PurchaseQueryListener(private val manager: BillingManager) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>?) {
        manager.processPurchases(result, purchases)
    }
}
