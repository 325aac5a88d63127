/*
 * Robolectric tests of the settings, subscription and preview screens, run against the billing and
 * ad stubs. Each test starts the app through TestApp.launch, then clicks views or sets proStatus
 * or skuDetails on billingViewModel. It then checks the navigation destination, which views are
 * shown, or the Intent or alert that results. Clicks that navigate are followed by idle(), so the
 * work they queue on the main looper runs before an assertion reads the result.
 */
package voiceapp.facer

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import voiceapp.facer.control.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class SettingsSubscriptionTest {

    /**
     * Runs the tasks queued on the main looper. Clicks, navigation and dialogs post work there,
     * and without this call a destination check would still see the previous screen.
     */
    private fun idle() = ShadowLooper.idleMainLooper()

    private fun MainActivity.view(id: Int) = findViewById<View>(id)

    private fun MainActivity.destination() = TestApp.nav(this).currentDestination!!.id

    private fun openSettings(): MainActivity {
        val activity = TestApp.launch().get()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings))
        idle()
        return activity
    }

    @Test
    fun settingsBannerFollowsProStatusAndOpensTheSubscription() {
        val activity = openSettings()
        val proBanner = activity.view(R.id.block_banner_pro)
        val activeBanner = activity.view(R.id.block_banner_pro_active)
        assertTrue(proBanner.isShown)
        assertFalse(activeBanner.isShown)
        // Asserted without idle(): both banners must switch as soon as proStatus changes, on the
        // same thread.
        activity.billingViewModel.proStatus.value = true
        assertFalse(proBanner.isShown)
        assertTrue(activeBanner.isShown)
        activity.billingViewModel.proStatus.value = false
        proBanner.performClick()
        idle()
        assertEquals(R.id.fragment_subscription, activity.destination())
    }

    @Test
    fun settingsSharesSendsFeedbackAndOpensAbout() {
        val activity = openSettings()
        activity.view(R.id.text_share).performClick()
        // nextStartedActivity takes the oldest recorded start and removes it, so each click below
        // is matched to its own Intent, in click order.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the tail of the shared text is fixed, the app id as a query value, so the wording
        // before it can change without breaking the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=voiceapp.facer"))

        activity.view(R.id.text_feedback).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@example.com?subject=Facer feedback", mail.dataString)

        activity.view(R.id.text_about).performClick()
        idle()
        assertEquals(R.id.fragment_about, activity.destination())
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.fragment_settings, activity.destination())

        // No email app: the error alert instead of a crash.
        shadowOf(activity.application).checkActivities(true)
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // matches the Intent. Nothing here handles mailto, so this click must catch that and show
        // the error alert.
        activity.view(R.id.text_feedback).performClick()
        idle()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.alert_error), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun subscriptionShowsLimitAndPriceAndBuyEndsInTheBillingErrorAlert() {
        val activity = TestApp.launch().get()
        activity.view(R.id.btn_get_more).performClick()
        idle()
        assertEquals(R.id.fragment_subscription, activity.destination())
        assertEquals(activity.getString(R.string.text_subscription, "4"),
            (activity.view(R.id.text_activate) as TextView).text.toString())
        val info = activity.view(R.id.text_subs_info) as TextView
        // The price comes from the billing stub's catalogue entry for facer_pro_monthly, with the
        // screen's own wording around it.
        assertEquals("\$2.99 per month, cancel at any time.", info.text.toString())

        // The stub billing client answers every buy request with BILLING_UNAVAILABLE, so Buy must
        // end in this alert rather than a purchase flow.
        activity.view(R.id.btn_buy).performClick()
        idle()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.alert_billing_error),
            alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(alert.isShowing)
        assertEquals(R.id.fragment_subscription, activity.destination())

        // Without SKU details the price and the Buy button are hidden.
        activity.billingViewModel.skuDetails.value = null
        assertFalse(info.isShown)
        assertFalse(activity.view(R.id.btn_buy).isShown)

        activity.view(R.id.img_close).performClick()
        idle()
        assertEquals(R.id.fragment_main, activity.destination())
    }

    @Test
    fun proStatusClosesTheSubscriptionScreenAndHidesCountersAndGetMore() {
        // closeSubscription = false keeps the subscription screen that the app opens by itself at
        // launch, so the test starts on it.
        val activity = TestApp.launch(closeSubscription = false).get()
        assertEquals(R.id.fragment_subscription, activity.destination())
        // Opened this way, the screen has no USER_PICTURE_URI argument and the watch-ad offer
        // stays hidden; the last test passes a picture and sees the offer shown.
        assertFalse(activity.view(R.id.btn_watch_ad).isShown)
        activity.billingViewModel.proStatus.value = true
        // idle() lets the navigation away from the subscription screen, started by the proStatus
        // change, run before the destination is read.
        idle()
        assertEquals(R.id.fragment_main, activity.destination())
        assertFalse(activity.view(R.id.text_scan_left).isShown)
        assertFalse(activity.view(R.id.btn_get_more).isShown)
    }

    @Test
    fun fromAnUploadTheAdsRewardHandsThePictureToThePreviewWhichProcessesIt() {
        val activity = TestApp.launch().get()
        val nav = TestApp.nav(activity)
        val picture = Uri.parse("content://media/external/images/media/7")
        // Both steps carry the same USER_PICTURE_URI, which makes the subscription screen use the
        // with-rewarded text and offer the ad. Navigating by action ids skips picking a real
        // photo.
        nav.navigate(R.id.action_fragment_main_to_fragment_preview, bundleOf("USER_PICTURE_URI" to picture))
        idle()
        nav.navigate(R.id.action_fragment_preview_to_fragment_subscription, bundleOf("USER_PICTURE_URI" to picture))
        idle()
        assertEquals(activity.getString(R.string.text_subscription_with_rewarded, "4"),
            (activity.view(R.id.text_activate) as TextView).text.toString())
        val watchAd = activity.view(R.id.btn_watch_ad)
        assertTrue(watchAd.isShown)
        watchAd.performClick()
        idle()
        assertEquals(R.id.fragment_preview, activity.destination())
        // The preview took the picture and is processing it.
        assertFalse(activity.view(R.id.btn_use).isEnabled)
        assertTrue(activity.view(R.id.progress_group).isShown)
    }
}
