/*
 * Exercises billing in a launched MainActivity. It covers the alert each buy result leads to,
 * which SKU details are kept, purchases found on resume, and acknowledgement making the user pro.
 * The tests reach the billing client through billingViewModel.billingManager and change its state
 * directly. They then idle the main looper so that queued callbacks and dialogs appear before the
 * checks. buyResultCodesChooseTheAlert launches with closeSubscription = false so the screen that
 * holds the Buy button stays open.
 */
package voiceapp.facer

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.billing.PurchaseAcknowledgeListener
import app.billing.SkuDetailsListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.y
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import voiceapp.facer.control.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class BillingTest {

    private fun idle() = ShadowLooper.idleMainLooper()

    /** Clicks Buy and returns the message of the alert it ends in (closing the alert). */
    private fun buy(activity: MainActivity): String {
        activity.findViewById<View>(R.id.btn_buy).performClick()
        idle()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        val message = alert.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // Pressing the positive button dismisses the alert, so the next buy() reads a new dialog
        // from getLatestDialog rather than this one.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        return message
    }

    @Test
    fun buyResultCodesChooseTheAlert() {
        val activity = TestApp.launch(closeSubscription = false).get()
        assertEquals(R.id.fragment_subscription, TestApp.nav(activity).currentDestination!!.id)
        val manager = activity.billingViewModel.billingManager
        val billingError = activity.getString(R.string.alert_billing_error)
        // Connected: the buy request is answered unpaid (code 3).
        assertEquals(billingError, buy(activity))
        // Subscriptions unsupported: code -2.
        manager.billingClient.h = false
        assertEquals(activity.getString(R.string.alert_feature_unsupported), buy(activity))
        // Disconnected: no purchase is tried, a connection starts.
        manager.billingClient.a()
        activity.findViewById<View>(R.id.btn_buy).performClick()
        // isConnecting is already true right after the click, before the looper runs and delivers
        // the connection result.
        assertTrue(manager.isConnecting)
        idle()
        // The dialog is read without closing it, because no later alert is checked.
        assertEquals(billingError, (ShadowDialog.getLatestDialog() as AlertDialog)
            .findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(manager.billingClient.b())
    }

    @Test
    fun skuDetailsAreTakenOnlyForFacerProMonthly() {
        val viewModel = TestApp.launch().get().billingViewModel
        // The launch has already delivered SKU details, and only the monthly product is kept.
        val monthly = viewModel.skuDetails.value!!
        assertEquals("facer_pro_monthly", monthly.sku)
        assertEquals("P1M", monthly.subscriptionPeriod)
        val yearly = SkuDetails("""{"productId":"facer_pro_yearly","type":"subs","subscriptionPeriod":"P1Y"}""")
        // A yearly product sent through skuDetailsCallback must be ignored. An equal monthly copy
        // sent through SkuDetailsListener must not replace the first object either, which
        // assertSame checks by identity.
        viewModel.billingManager.skuDetailsCallback(listOf(yearly))
        val another = SkuDetails(monthly.b.toString())
        SkuDetailsListener(viewModel.billingManager).onSkuDetailsResponse(y.l, listOf(another))
        assertSame(monthly, viewModel.skuDetails.value)
    }

    @Test
    fun purchasesFoundOnResumeThatDoNotVerifyLeaveTheUserUnpaid() {
        val controller = TestApp.launch()
        val viewModel = controller.get().billingViewModel
        val manager = viewModel.billingManager
        // Builds a purchase whose token and purchaseState come from state, with the given
        // signature. The three purchases added below differ in state (1 or 4) and in signature (a
        // fixed string or empty), and none of them is expected to verify.
        fun purchase(state: Int, signature: String) = Purchase(
            """{"productId":"facer_pro_monthly","purchaseToken":"t$state","purchaseState":$state,"acknowledged":false}""",
            signature)
        manager.billingClient.addPurchaseForTest("subs", purchase(1, "bm90IGEgc2lnbmF0dXJl"))
        manager.billingClient.addPurchaseForTest("subs", purchase(1, ""))
        manager.billingClient.addPurchaseForTest("subs", purchase(4, "bm90IGEgc2lnbmF0dXJl"))
        // Every resume queries the purchases, connecting again first when the client is not ready.
        manager.billingClient.a()
        controller.pause().resume()
        assertTrue(manager.isConnecting)
        idle()
        assertFalse(manager.isConnecting)
        assertTrue(manager.billingClient.b())
        // Using assertEquals with false, rather than assertFalse, also fails if proStatus was left
        // null.
        assertEquals(false, viewModel.proStatus.value)
    }

    @Test
    fun aPurchaseMakesTheUserProOnceItsAcknowledgementSucceeds() {
        val viewModel = TestApp.launch().get().billingViewModel
        val purchase = Purchase("""{"productId":"facer_pro_monthly","purchaseToken":"t1"}""", "")
        // The same purchase goes to two listeners. Only the response passed to b differs, and only
        // the second response makes the user pro.
        PurchaseAcknowledgeListener(viewModel.billingManager, purchase).b(y.m)
        assertEquals(false, viewModel.proStatus.value)
        PurchaseAcknowledgeListener(viewModel.billingManager, purchase).b(y.k)
        assertEquals(true, viewModel.proStatus.value)
    }
}
