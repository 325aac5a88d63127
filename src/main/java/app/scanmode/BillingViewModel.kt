/*
 * Exposes subscription billing state as LiveData. A BillingManager is built with three callbacks
 * from this class and starts connecting at once; the setup task builds a "subs" request for the
 * monthly product and queries current purchases, the SKU handler publishes a matching SkuDetails,
 * and the purchase handler sets proStatus.
 */
package app.scanmode

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.billing.BillingManager
import app.billing.SkuDetailsListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.j_2

class BillingViewModel(app: Application) : AndroidViewModel(app) {

  val skuDetails = MutableLiveData<SkuDetails?>(null)
  val proStatus = MutableLiveData(false)
  @JvmField val billingManager: BillingManager = BillingManager(
    app.applicationContext,
    BillingSetupTask(),
    SkuDetailsHandler(),
    PurchaseHandler()
  ).apply { startConnection() }

  private inner class BillingSetupTask : () -> Unit {
    override fun invoke() {
      // Query the SkuDetails of the subscription, reconnecting if the client is not ready
      val activeModes = listOf("facer_pro_monthly")
      if (billingManager.billingClient.b()) {
        val params = j_2.a_2()
        params.a = "subs"
        params.b = ArrayList(activeModes)
        billingManager.billingClient.e(params.a(), SkuDetailsListener(billingManager))
      } else if (!billingManager.isConnecting) {
        billingManager.startConnection()
      }
      // Query current purchases
      billingManager.queryPurchases("inapp")
      // Both purchase queries run on every invocation, whichever branch above was taken.
      billingManager.queryPurchases("subs")
    }
  }

  /**
   * Handle a result from querying of available SKUs.
   */
  private inner class SkuDetailsHandler : (Any?) -> Unit {
    override fun invoke(value: Any?) {
      val skuDetailsList = value as List<SkuDetails>?
      if (skuDetailsList.isNullOrEmpty()) return
      // Only the first entry is checked, so a monthly SKU at a later index is ignored; a null or
      // empty list returns early and leaves skuDetails unchanged.
      val purchasableItem = skuDetailsList[0]
      when (purchasableItem.c()) {

        "facer_pro_monthly" -> {
          skuDetails .value = purchasableItem
        }

        else -> {} // ignore potential additional models
      }
    }
  }

  /**
   * Handle purchases that have been made
   */
  private inner class PurchaseHandler : (Any?) -> Unit {
    override fun invoke(value: Any?) {
      // A null or non-Purchase value throws ClassCastException here, and only the first entry of
      // a() decides the branch.
      val purchase = value as Purchase
      when (purchase.a()[0]) {

        "facer_pro_monthly" -> {
          // Nothing in this class sets proStatus back to false.
          proStatus.value = true
        }

        else -> {} // ignore potential additional models
      }
    }
  }

  override fun onCleared() {
    billingManager.billingClient.a()
  }
}
