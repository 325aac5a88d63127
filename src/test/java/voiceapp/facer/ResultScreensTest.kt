/*
 * Exercises the picture and celeb result screens by navigating straight to them with the arguments
 * a scan would pass. It then checks sharing, saving, the watermark, the celeb collage and the rate
 * dialog. Each test launches a fresh MainActivity after clearing ResultFragment's rate-dialog
 * flag. Inputs are solid-colour PNGs in the cache, given Uris through ImageFiles.getFileUri, and
 * outputs are checked by decoding the shared or saved Uris. FakeMediaStore answers the MediaStore
 * authority in the save tests, and share() catches the chooser and feeds a result back so the
 * steps after sharing run.
 */
package voiceapp.facer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.mode.PredictionItem
import app.util2.ImageFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import prefs.SharedUtils
import voiceapp.facer.control.activity.MainActivity
import voiceapp.facer.control.fragment.ResultFragment
import voiceapp.facer.control.view.ObservedScrollView
import java.io.File

/** The result screens (jobs 5 and 6), opened with the Bundle that PostPictureCoroutine fills. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResultScreensTest {

    /** The device's image store: rows become files; refuses new rows when told to. */
    class FakeMediaStore : ContentProvider() {
        /**
         * When true, insert returns null, giving the save path no Uri to write to.
         */
        var refuse = false
        /**
         * One file per inserted row; a row's Uri ends in its 1-based index in this list.
         */
        val saved = ArrayList<File>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            if (refuse) return null
            // The file is named by the row's DISPLAY_NAME and lives in the cache until openFile
            // opens it for writing.
            saved += File(context!!.cacheDir, values!!.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
            return Uri.withAppendedPath(uri, saved.size.toString())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(saved[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.parseMode(mode))
        /**
         * The rest of the provider is unused by the save path and answers null or 0.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Cleared before every launch so each test starts as though the rate dialog had not been
        // shown yet.
        ResultFragment.rateDialogShown = false
        activity = TestApp.launch().get()
    }

    private fun picture(w: Int, h: Int, color: Int): Uri {
        // Named by size, so pictures of the same size in one test share a file and the last write
        // wins.
        val file = File(app.cacheDir, "in_${w}x$h.png")
        file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return ImageFiles.getFileUri(app, file)
    }

    private fun bitmap(uri: Uri): Bitmap = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }

    private fun open(destination: Int, args: Bundle) {
        TestApp.nav(activity).navigate(destination, args)
        // Idling lets the fragment create its views and load its pictures before the test reads
        // them.
        ShadowLooper.idleMainLooper()
    }

    private fun openPicture(result: Uri) = open(R.id.fragment_result, Bundle().apply {
        // The original is a 40 × 40 grey picture; the checks here are on the result picture.
        putParcelable("ORIGINAL_PICTURE_URI", picture(40, 40, Color.GRAY))
        putParcelable("RESULT_PICTURE_URI", result)
    })

    private fun openCeleb(vararg predictions: PredictionItem) = open(R.id.fragment_result_celeb, Bundle().apply {
        putParcelable("ORIGINAL_PICTURE_URI", picture(300, 200, Color.BLUE))
        // Wrapped in an ArrayList so the list can go into the Bundle as a Serializable.
        putSerializable("PREDICTION_LIST", ArrayList(predictions.toList()))
    })

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Share: the chooser's ACTION_SEND picture, or null when nothing was started. */
    private fun share(): Uri? {
        click(R.id.btn_share)
        // Null when the screen started nothing, as the celeb screen does without a complete
        // collage.
        val started = shadowOf(activity).nextStartedActivityForResult ?: return null
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        val send = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Feeding RESULT_OK back lets the fragment's share result run, which is where the rate
        // dialog appears.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        // The shared picture is whatever Uri the send intent carries as its stream.
        return send.getParcelableExtra(Intent.EXTRA_STREAM)
    }

    /**
     * Null when no dialog has been shown yet.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?
    private fun message(d: AlertDialog?) = d?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    private fun rated() = SharedUtils.getPreferences(app).getBoolean("is_app_rated", false)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun image(id: Int): Bitmap? = (activity.findViewById<ImageView>(id).drawable as BitmapDrawable).bitmap

    @Test
    fun pictureResultIsWatermarkedForNonProAndSharedThenTheRateDialogShowsOnce() {
        val server = picture(400, 300, Color.rgb(0, 0, 160))
        openPicture(server)
        val shared = share()!!
        // Non-pro users share a new, marked copy instead of the server's picture.
        assertNotEquals(server, shared)
        val marked = bitmap(shared)
        assertEquals(400, marked.width)
        assertEquals(300, marked.height)
        // The top-left corner keeps the server's colour; the mark only covers the lower right.
        assertEquals(Color.rgb(0, 0, 160), marked.getPixel(10, 10))
        // Counts changed pixels in the 180 × 100 block at x 220..399, y 200..299, 18000 pixels in
        // all; more than 100 shows the mark.
        val changed = (220 until 400).sumOf { x -> (200 until 300).count { y -> marked.getPixel(x, y) != Color.rgb(0, 0, 160) } }
        assertTrue("watermark drawn bottom right", changed > 100)

        val rate = dialog()!!
        assertTrue(rate.isShowing)
        assertEquals(activity.getString(R.string.alert_rate_app), message(rate))
        // The neutral button closes the dialog without marking the app as rated.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(rate.isShowing)
        assertFalse(rated())
        share()
        // The second share shows no new dialog, so the latest one is still the first.
        assertTrue(dialog() === rate)
    }

    @Test
    fun proUsersGetTheServerPictureUntouched() {
        activity.billingViewModel.proStatus.value = true
        val server = picture(400, 300, Color.rgb(0, 0, 160))
        openPicture(server)
        // Pro users share the server's Uri itself, with no marked copy.
        assertEquals(server, share())
    }

    @Test
    fun celebResultShowsThreeRowsAndWritesTheCollageWithCopyrightForNonPro() {
        openCeleb(PredictionItem("avatar_03", 81), PredictionItem("avatar_01", 64), PredictionItem("avatar_07", 40))
        // Each row turns the avatar id into a display name and shows the score as a percentage.
        assertEquals("Green Triangle: 81% similar", text(R.id.text_similarity1))
        assertEquals("Red Circle: 64% similar", text(R.id.text_similarity2))
        assertEquals("Teal Hexagon: 40% similar", text(R.id.text_similarity3))
        listOf(R.id.img_user1, R.id.img_user2, R.id.img_user3).forEach {
            // Each user image is a 200 × 200 picture made from the 300 × 200 original.
            assertEquals(200, image(it)!!.width)
            assertEquals(200, image(it)!!.height)
        }
        assertEquals(200, image(R.id.img_celeb1)!!.width)
        // Different avatars give different pictures at the same point.
        assertNotEquals(image(R.id.img_celeb1)!!.getPixel(100, 120), image(R.id.img_celeb2)!!.getPixel(100, 120))

        val collage = bitmap(share()!!)
        assertEquals(500, collage.width)
        assertEquals(650, collage.height)
        // The user's blue picture sits in the collage at (125, 225), with white background around
        // it.
        assertEquals(Color.BLUE, collage.getPixel(125, 225))
        assertEquals(Color.WHITE, collage.getPixel(5, 5))
        assertTrue("copyright line", (0 until 500).any { x -> collage.getPixel(x, 625) != Color.WHITE })
    }

    @Test
    fun proCollageHasNoCopyrightAndAMissingAvatarOrAShortListLeavesNoCollage() {
        activity.billingViewModel.proStatus.value = true
        openCeleb(PredictionItem("avatar_02", 70), PredictionItem("avatar_04", 60), PredictionItem("avatar_05", 50))
        assertEquals(600, bitmap(share()!!).height)

        openCeleb(PredictionItem("avatar_02", 70), PredictionItem("no_such_avatar", 60), PredictionItem("avatar_05", 50))
        // An id with no avatar picture leaves its image empty but the following rows still show.
        assertNull(image(R.id.img_celeb2))
        assertEquals("Purple Star: 50% similar", text(R.id.text_similarity3))
        // Without all three avatar pictures no collage is written and nothing is shared.
        assertNull(share())

        openCeleb(PredictionItem("avatar_02", 70), PredictionItem("avatar_05", 50))
        // With two predictions the second row holds the second one and the third image stays
        // empty.
        assertEquals("Purple Star: 50% similar", text(R.id.text_similarity2))
        assertNull(image(R.id.img_celeb3))
        assertNull(share())
    }

    @Test
    fun saveStoresThePictureAndItsOkOffersTheRateDialog() {
        // Registered under the MediaStore authority, so the save goes through FakeMediaStore.
        val store = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        openPicture(picture(120, 80, Color.RED))
        click(R.id.btn_save)
        val alert = dialog()!!
        assertEquals(activity.getString(R.string.alert_saving_to_gallery_success), message(alert))
        // Exactly one row was written, and its file holds the 120-wide result picture.
        assertEquals(120, BitmapFactory.decodeFile(store.saved.single().path).width)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Closing the save-success alert with OK offers the rate dialog.
        assertEquals(activity.getString(R.string.alert_rate_app), message(dialog()))
    }

    @Test
    fun saveWithoutAnImageUriShowsTheFailure() {
        // Refusing the insert leaves no image Uri, which the save reports as a failure.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY).refuse = true
        openPicture(picture(120, 80, Color.RED))
        click(R.id.btn_save)
        assertEquals(activity.getString(R.string.alert_saving_to_gallery_fail), message(dialog()))
    }

    @Test
    fun rateOpensTheStorePageAndNoThanksOrRatingStopTheDialog() {
        openPicture(picture(120, 80, Color.RED))
        share()
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Rate opens the app's store page with ACTION_VIEW and marks the app as rated.
        assertEquals("market://details?id=voiceapp.facer", store.dataString)
        assertTrue(rated())

        // A new process (flag reset), but the app is rated: no dialog.
        ResultFragment.rateDialogShown = false
        val before = dialog()
        share()
        // The stored rated flag alone keeps the dialog from showing, even with the in-memory flag
        // cleared.
        assertTrue(dialog() === before)

        // Clearing the preferences drops the rated flag so the dialog can show once more.
        SharedUtils.getPreferences(app).edit().clear().commit()
        share()
        dialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // No thanks marks the app as rated too, so the dialog stops.
        assertTrue(rated())
    }

    @Test
    fun newPhotoReturnsToTheMainScreen() {
        openPicture(picture(120, 80, Color.RED))
        click(R.id.btn_new_photo)
        assertEquals(R.id.fragment_main, TestApp.nav(activity).currentDestination!!.id)
    }

    @Test
    fun gradientShowsWhileMoreLiesBelowAndHidesAtTheEnd() {
        openCeleb(PredictionItem("avatar_03", 81), PredictionItem("avatar_01", 64), PredictionItem("avatar_07", 40))
        val gradient = activity.findViewById<View>(R.id.view_gradient)
        assertEquals(View.VISIBLE, gradient.visibility)
        // Scrolling far beyond the content ends at the bottom, where nothing more lies below.
        activity.findViewById<ObservedScrollView>(R.id.scrollview).scrollTo(0, 100_000)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, gradient.visibility)
    }
}
