package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * Hands the SKU details to the manager's callback when the query succeeded with a list.
 */
class SkuDetailsListener(private val manager: BillingManager) : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: List<SkuDetails>?) {
        if (result.a == 0 && skuDetailsList != null) {
            manager.skuDetailsCallback(skuDetailsList)
        }
    }
}
