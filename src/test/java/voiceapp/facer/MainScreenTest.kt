/*
 * Checks the main screen of a launched MainActivity: its tabs and daily scan counters, navigation
 * to the subscription and settings screens, the offline alert, and the camera and gallery flows
 * into the preview. Scan counts live in shared preferences under last_scan_day_<mode> and
 * scan_count_<mode>; storeScans writes them before launch so the activity starts from them. After
 * taps and navigation the main looper is idled so that fragment changes land before the checks.
 * Launching with closeSubscription = false shows whether the subscription screen opens by itself,
 * depending on the locale.
 */
package voiceapp.facer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.provider.MediaStore
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import prefs.SharedUtils
import voiceapp.facer.control.activity.MainActivity
import voiceapp.facer.control.fragment.MainFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Fetches the application on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Formats the date in UTC with US digits, so the first of January 2000 becomes "01.01.2000",
     * the same shape as the stale day used below.
     */
    private fun today() = SimpleDateFormat("dd.MM.yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    private fun storeScans(mode: String, day: String, count: Long) {
        // Both keys are stored in one apply(), so the launched activity reads a matching day and
        // count pair.
        SharedUtils.getPreferences(app).edit()
            .putString("last_scan_day_$mode", day).putLong("scan_count_$mode", count).apply()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun startOpensMainScreenWithTabsCountersAndGetMore() {
        val activity = TestApp.launch().get()
        assertEquals("Facer", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val tabs = activity.findViewById<TabLayout>(R.id.tablayout)
        assertEquals(listOf("Celebs", "Cartoon", "Anime", "Pencil"),
            (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text_scan_mode_name)).text.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(Typeface.DEFAULT_BOLD, tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.text_scan_mode_name).typeface)
        // With no scans stored, the full daily limit of 4 is left.
        assertEquals("4 scans left today", text(activity, R.id.text_scan_left))
        assertEquals("Daily limit: 4 scans", text(activity, R.id.text_scan_limit))
        assertTrue(activity.findViewById<TextView>(R.id.btn_get_more).isShown)
    }

    @Test
    fun choosingATabMakesItsModeActiveWithItsOwnCount() {
        // Using 3 of the 4 celeb scans today leaves 1, shown with the singular "scan".
        storeScans("celeb", today(), 3)
        val activity = TestApp.launch().get()
        assertEquals("1 scan left today", text(activity, R.id.text_scan_left))
        val tabs = activity.findViewById<TabLayout>(R.id.tablayout)
        // Tab 1 makes toonify_mbx the active mode. It has no count stored in this test, so it
        // shows 4 again, and tab 0 loses its bold typeface.
        tabs.selectTab(tabs.getTabAt(1))
        ShadowLooper.idleMainLooper()
        val fragment = TestApp.currentFragment(activity) as MainFragment
        assertEquals("toonify_mbx", fragment.settingsViewModel.activeScanMode.modeKey)
        assertEquals("4 scans left today", text(activity, R.id.text_scan_left))
        assertEquals(Typeface.DEFAULT, tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.text_scan_mode_name).typeface)
    }

    @Test
    fun countOfAnotherDayStartsAgainAndLeftScansStopAtZero() {
        // A celeb count from a past day is ignored, so 4 scans remain. Nine toon scans today
        // exceed the limit of 4, and the count shown stops at 0 instead of -5.
        storeScans("celeb", "01.01.2000", 3)
        storeScans("toon", today(), 9)
        val activity = TestApp.launch().get()
        assertEquals("4 scans left today", text(activity, R.id.text_scan_left))
        activity.findViewById<TabLayout>(R.id.tablayout).let { it.selectTab(it.getTabAt(1)) }
        ShadowLooper.idleMainLooper()
        assertEquals("0 scans left today", text(activity, R.id.text_scan_left))
    }

    @Test
    fun getMoreAndMenuOpenTheirScreensAndBackReturns() {
        val activity = TestApp.launch().get()
        val nav = TestApp.nav(activity)
        activity.findViewById<TextView>(R.id.btn_get_more).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_subscription, nav.currentDestination!!.id)
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_main, nav.currentDestination!!.id)
        // clickMenuItem returns true only if the menu handled the settings item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings))
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_settings, nav.currentDestination!!.id)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_main, nav.currentDestination!!.id)
    }

    @Test
    fun noNetworkAlertBlocksTouchesUntilRetryFindsTheNetwork() {
        // With online = false, the no-internet alert shows as soon as the activity launches.
        val activity = TestApp.launch(online = false).get()
        // Keeps only the FLAG_NOT_TOUCHABLE bit of the window flags; non-zero means touches are
        // blocked.
        val flags = { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        assertEquals(activity.getString(R.string.alert_no_internet), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(flags() != 0)
        // The network comes back before Retry is pressed, so the retry finds it, closes the alert
        // and clears the flag.
        TestApp.setOnline(true)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(alert.isShowing)
        assertEquals(0, flags())
    }

    @Test
    fun cameraAsksPermissionThenTakesAPhotoIntoANewUriAndOpensThePreview() {
        val activity = TestApp.launch().get()
        activity.findViewById<TextView>(R.id.btn_photo).performClick()
        ShadowLooper.idleMainLooper()
        // The first tap only asks for CAMERA, and that permission request is the only activity
        // started.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Each nextStartedActivityForResult call takes the next entry, so null here shows that no
        // camera intent was started without the permission.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<TextView>(R.id.btn_photo).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The camera intent travels inside the started intent's EXTRA_INTENT, and its EXTRA_OUTPUT
        // holds the new photo URI. A RESULT_OK with no data is enough, since the preview opens
        // with that same URI.
        val capture = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val photoUri = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_preview, TestApp.nav(activity).currentDestination!!.id)
        assertEquals(photoUri, TestApp.currentFragment(activity).requireArguments().getParcelable<Uri>("USER_PICTURE_URI"))
    }

    @Test
    fun galleryPicksAPictureIntoThePreviewAndNoHandlerShowsTheError() {
        val activity = TestApp.launch().get()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        activity.findViewById<TextView>(R.id.btn_gallery).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // The picked picture comes back as the result's data URI and is passed on unchanged as
        // USER_PICTURE_URI.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        ShadowLooper.idleMainLooper()
        assertEquals(picked, TestApp.currentFragment(activity).requireArguments().getParcelable<Uri>("USER_PICTURE_URI"))

        TestApp.nav(activity).popBackStack()
        ShadowLooper.idleMainLooper()
        // With checkActivities(true), starting an intent that no activity handles fails, and the
        // screen answers with the generic error alert.
        shadowOf(app).checkActivities(true)
        activity.findViewById<TextView>(R.id.btn_gallery).performClick()
        ShadowLooper.idleMainLooper()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.alert_error), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun skuDetailsOpenTheSubscriptionScreenOnceByThemselves() {
        val activity = TestApp.launch(closeSubscription = false).get()
        val nav = TestApp.nav(activity)
        assertEquals(R.id.fragment_subscription, nav.currentDestination!!.id)
        // Back lands on the main screen, and the subscription screen does not open again.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_main, nav.currentDestination!!.id)
    }

    @Test
    @Config(qualifiers = "ru")
    fun inTheRuLocaleTheSubscriptionScreenDoesNotOpenByItself() {
        val activity = TestApp.launch(closeSubscription = false).get()
        // Under the ru qualifier, the same launch stays on the main screen.
        assertEquals(R.id.fragment_main, TestApp.nav(activity).currentDestination!!.id)
    }
}
