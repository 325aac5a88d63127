/*
 * Drives the app from launch through the preview screen and a scan against ScanServer on loopback,
 * under Robolectric with native graphics. setUp starts the server and points the remote-config and
 * storage URL properties at it before any activity launches, and tearDown clears them and stops
 * it. Most tests call start() to get an activity whose scan modes come from the fetched config.
 * They then run a scan with openPreview and use, and call waitFor to advance the main looper until
 * navigation or an alert settles. Scan limits are arranged by seeding the per-mode day and count
 * preferences, which the assertions read back afterwards.
 */
package voiceapp.facer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.mode.PredictionItem
import app.scan.LandmarkNames
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import prefs.SharedUtils
import server.ScanServer
import voiceapp.facer.control.activity.MainActivity
import voiceapp.facer.control.fragment.MainFragment
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Job 4: the preview screen and the scan, from the start, with the scan server on loopback. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The preferences the scan counter keeps its per-mode day and count in, so values seeded
     * through storeScans are what the limit check meets.
     */
    private val prefs get() = SharedUtils.getPreferences(app)
    /**
     * Loopback base address from ScanServer.start, set anew before every test; start() treats a
     * fetched SERVER_URL that begins with it as proof the config came from this server.
     */
    private lateinit var base: String

    @Before
    fun setUp() {
        // Both properties are set before any launch so that the config fetch and the Storage loads
        // of every test go to this server.
        base = ScanServer.start(0)
        System.setProperty("facer.remoteconfig.url", "$base/config")
        System.setProperty("facer.storage.url", "$base/storage")
    }

    @After
    fun tearDown() {
        // Cleared so that tests launching later without a server see no URL at all.
        System.clearProperty("facer.remoteconfig.url")
        System.clearProperty("facer.storage.url")
        ScanServer.stop()
    }

    /**
     * Day string in the dd.MM.yyyy form, in UTC, that the stored last_scan_day values are compared
     * against.
     */
    private fun today() = SimpleDateFormat("dd.MM.yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    /**
     * Seeds the two keys of one mode, last_scan_day_<mode> and scan_count_<mode>; apply() writes
     * to disk later, but reads through the same preferences see the values at once.
     */
    private fun storeScans(mode: String, day: String, count: Long) =
        prefs.edit().putString("last_scan_day_$mode", day).putLong("scan_count_$mode", count).apply()

    /** Runs the main looper (and its clock) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // At most 1500 rounds: 1500 × 20 ms gives 30 s of looper time, with about 15 s of real
        // sleep in between.
        repeat(1500) {
            // idleFor also moves the looper clock forward, so messages posted with a delay (such
            // as the filter delay) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            // The real sleep lets the server thread and background work make progress between
            // rounds.
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The first start fetches the config from the server; the scan modes of the next start use it. */
    private fun start(): MainActivity {
        val first = TestApp.launch()
        // The default SERVER_URL does not begin with base, so this holds only after the fetched
        // values are active.
        waitFor { FirebaseRemoteConfig.getInstance().getString("SERVER_URL").startsWith(base) }
        // The first activity is taken down fully before the second launch, which rebuilds the scan
        // modes from the config now in place.
        first.pause().stop().destroy()
        return TestApp.launch().get()
    }

    /**
     * Null until the navigation graph has a current destination.
     */
    private fun destination(activity: MainActivity) = TestApp.nav(activity).currentDestination?.id

    /**
     * 300 × 400 picture filled with one colour; flat leaves it that way, which is what the
     * face-not-found test needs.
     */
    private fun picture(flat: Boolean) = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.rgb(220, 180, 150))
        // Otherwise a 120 × 180 patch over x 90..209 and y 120..299 gets red 120..179 and blue
        // 0..89 varying by position, covering the centre point (150, 200) that pictureModes
        // samples.
        if (!flat) for (x in 90 until 210) for (y in 120 until 300) setPixel(x, y, Color.rgb(120 + x % 60, 80, y % 90))
    }

    /** Chooses the mode's tab and opens the preview with the picture, as the gallery does. */
    private fun openPreview(activity: MainActivity, picture: Bitmap, tab: Int = 0) {
        // The tab layout appears only once the main fragment has built its views.
        waitFor { activity.findViewById<View>(R.id.tablayout) != null }
        activity.findViewById<TabLayout>(R.id.tablayout).let { it.selectTab(it.getTabAt(tab)) }
        // Written as a full-quality PNG to the same cache file on every call, so each preview
        // reads the newest picture.
        val file = File(app.cacheDir, "picked.png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        (TestApp.currentFragment(activity) as MainFragment).openPreview(Uri.fromFile(file))
        // openPreview navigates asynchronously; the helper returns only once the preview is the
        // current screen.
        waitFor { destination(activity) == R.id.fragment_preview }
    }

    private fun use(activity: MainActivity) = activity.findViewById<View>(R.id.btn_use).performClick()

    private fun alertMessage(): String {
        // The scan answers on another thread, so the alert appears some looper rounds after the
        // click.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    private fun pressAlertOk() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The condition holds at once, so this just runs one 20 ms looper round to let the
        // dismissal and its navigation happen.
        waitFor { true }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun celebScanPostsPictureAndLandmarksAndOpensCelebResult() {
        // An old day with count 7: the first scan of a new day starts the celeb count over at 1
        // instead of going to 8.
        storeScans("celeb", "01.01.2000", 7)
        // The toon count is set for today so the test can show that a celeb scan leaves it at 2.
        storeScans("toon", today(), 2)
        val activity = start()
        openPreview(activity, picture(flat = false))
        val started = System.nanoTime()
        use(activity)
        // The progress bar shows as soon as Use is clicked, before any answer arrives.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.percentage_progressbar).visibility)
        // Back during a running scan keeps the preview open, as the next assertion shows.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.fragment_preview, destination(activity))

        waitFor { destination(activity) == R.id.fragment_result_celeb }
        // FILTER_DELAY_SECONDS is 1
        assertTrue(System.nanoTime() - started >= 990_000_000L)
        val request = ScanServer.lastRequest()!!
        assertEquals("celeb", request.fields["filter_name"])
        // Each landmark name is posted as two fields, name_x and name_y.
        assertTrue(LandmarkNames.names.values.all { "${it}_x" in request.fields && "${it}_y" in request.fields })
        // The 300-wide picture reaches the server 500 wide, the celeb mode's picture width.
        assertEquals(500, BitmapFactory.decodeByteArray(request.picture, 0, request.picture.size).width)
        // The result screen gets the server's predictions as a serializable list under
        // PREDICTION_LIST.
        val predictions = TestApp.currentFragment(activity).requireArguments().getSerializable("PREDICTION_LIST") as List<PredictionItem>
        assertEquals(3, predictions.size)
        assertTrue(predictions.all { it.avatarId.startsWith("avatar_") })
        // the stored day was another one: today starts at 1; the other mode's count stays
        assertEquals(today(), prefs.getString("last_scan_day_celeb", null))
        assertEquals(1L, prefs.getLong("scan_count_celeb", 0))
        assertEquals(2L, prefs.getLong("scan_count_toon", 0))
    }

    @Test
    fun pictureModesOpenPictureResultWithTheServersPicture() {
        // Pencil was already used once today, so its next scan continues the count.
        storeScans("pencil", today(), 1)
        val activity = start()
        // Tabs 1 to 3 are the picture modes; each pair gives the tab and the filter_name that the
        // post of that mode must carry.
        val results = listOf(1 to "toonify_mbx", 2 to "anime_mbx", 3 to "pencil_mbx").map { (tab, key) ->
            openPreview(activity, picture(flat = false), tab)
            use(activity)
            waitFor { destination(activity) == R.id.fragment_result }
            assertEquals(key, ScanServer.lastRequest()!!.fields["filter_name"])
            // The picture modes hand the server's picture to the result screen as a Uri under
            // RESULT_PICTURE_URI.
            val uri = TestApp.currentFragment(activity).requireArguments().getParcelable<Uri>("RESULT_PICTURE_URI")!!
            val result = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            // Popping back to the main screen lets the next round select another tab.
            TestApp.nav(activity).popBackStack()
            // Samples the spot matching (150, 200) of the 300 × 400 input at any result size, e.g.
            // (300, 400) for a 600 × 800 result.
            result.getPixel(150 * result.width / 300, 200 * result.height / 400)
        }
        // Three distinct colours show that each mode returned its own picture.
        assertEquals(3, results.toSet().size)
        val pencil = results[2]
        // Red and blue within 8 of each other mark the pencil result as nearly grey.
        assertTrue(Math.abs(Color.red(pencil) - Color.blue(pencil)) < 8)
        // same day: the count goes on
        assertEquals(2L, prefs.getLong("scan_count_pencil", 0))
        // Toon had no stored day, so its single scan in this test counts 1.
        assertEquals(1L, prefs.getLong("scan_count_toon", 0))
    }

    @Test
    fun atTheLimitUseOpensSubscriptionWithTheAdAndProUsersPass() {
        // Count 4 for today reaches the scan limit, 4, so Use cannot scan.
        storeScans("celeb", today(), 4)
        val activity = start()
        openPreview(activity, picture(flat = false))
        use(activity)
        waitFor { destination(activity) == R.id.fragment_subscription }
        // The subscription screen keeps the chosen picture under USER_PICTURE_URI.
        assertTrue(TestApp.currentFragment(activity).requireArguments().containsKey("USER_PICTURE_URI"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_watch_ad).visibility)
        // Nothing was posted: the limit stops the scan before any request.
        assertNull(ScanServer.lastRequest())

        // Pops back to the main screen but keeps it, so the next preview opens from it.
        TestApp.nav(activity).popBackStack(R.id.fragment_main, false)
        // With pro status set, the same count of 4 no longer blocks the scan.
        activity.billingViewModel.proStatus.value = true
        openPreview(activity, picture(flat = false))
        use(activity)
        waitFor { destination(activity) == R.id.fragment_result_celeb }
        // A pro scan is still counted, 4 going to 5.
        assertEquals(5L, prefs.getLong("scan_count_celeb", 0))
    }

    @Test
    fun flatPictureGivesFaceNotFoundAndOkLeavesThePreview() {
        val activity = start()
        openPreview(activity, picture(flat = true))
        use(activity)
        // The flat picture stops at face detection with the face-not-found alert.
        assertEquals(app.getString(R.string.alert_face_not_found), alertMessage())
        pressAlertOk()
        assertEquals(R.id.fragment_main, destination(activity))
        // No request reached the server, so detection runs before any post.
        assertNull(ScanServer.lastRequest())
    }

    @Test
    fun stoppedServerGivesServerErrorAlert() {
        val activity = start()
        // The config was already fetched, so only the scan post finds no server.
        ScanServer.stop()
        openPreview(activity, picture(flat = false))
        use(activity)
        assertEquals(app.getString(R.string.alert_server_error), alertMessage())
        pressAlertOk()
        assertEquals(R.id.fragment_main, destination(activity))
        // A failed post leaves the celeb day unset to today, so the scan is not recorded.
        assertNotEquals(today(), prefs.getString("last_scan_day_celeb", null))
    }

    /** Job 2: the fetched special mode's tab loads its icon and example picture from Storage, through the app's loader. */
    @Test
    fun specialTabLoadsItsIconAndExamplePictureFromStorage() {
        // Launched without closing the subscription screen that opens at start, so the test can
        // check it first.
        val activity = TestApp.launch(closeSubscription = false).get()
        // Five modes means the fetched special mode was added to the four built-in ones.
        waitFor { activity.viewModelLazy.value.scanModeList.size == 5 }
        // closing the subscription screen that opened by itself builds the main screen again
        assertEquals(R.id.fragment_subscription, destination(activity))
        TestApp.nav(activity).popBackStack()
        waitFor { activity.findViewById<View>(R.id.tablayout) != null }
        val tabs = activity.findViewById<TabLayout>(R.id.tablayout)
        // Tab 4 is the special mode's tab; its icon is loaded in the background and fills in
        // later.
        val icon = tabs.getTabAt(4)!!.customView!!.findViewById<ImageView>(R.id.img_scan_mode_icon)
        waitFor { icon.drawable != null }
        tabs.selectTab(tabs.getTabAt(4))
        val example = activity.findViewById<ImageView>(R.id.img_example)
        // ORing with Color.BLACK sets the alpha byte to full, so the opaque centre pixel of the
        // example picture is compared with the server's colour as an opaque value.
        waitFor { (example.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) } == ScanServer.SPECIAL_COLOR or Color.BLACK }
    }

    @Test
    fun cancelGoesBackToMain() {
        // No config fetch is needed here, so a plain launch is enough.
        val activity = TestApp.launch().get()
        openPreview(activity, picture(flat = false))
        activity.findViewById<View>(R.id.text_cancel).performClick()
        waitFor { destination(activity) == R.id.fragment_main }
    }
}
