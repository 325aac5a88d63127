/*
 * Checks the scan's rules below the screens: how each mode turns a server answer into a
 * ScanResult, and how postScanMode builds its multipart post. Celeb answers are decoded and
 * resolved straight from JSON strings. The post tests send to ScanServer on loopback and inspect
 * the fields and picture it recorded. Face landmarks come from getFaceLandmarks with the app's
 * shared detector. tearDown stops the server, which the error test also does partway through.
 */
package voiceapp.facer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import app.http.ScanResult
import app.http.postScanMode
import app.http.writeFormField
import app.mode.PredictionItem
import app.scan.LandmarkNames
import app.scanmode.ScanModeViewModel
import app.util2.FaceDetectors
import app.util2.getFaceLandmarks
import com.google.mlkit.vision.face.FaceLandmark
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import server.ScanServer
import java.io.ByteArrayOutputStream

/** The rules the scan rests on: decoding each mode's answer, and the multipart post. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTest {

    @After
    fun tearDown() = ScanServer.stop()

    /**
     * A celeb mode with a 500-pixel picture width and its own day and count keys; the URL matters
     * only in the post tests.
     */
    private fun celeb(url: String = "http://127.0.0.1:9/") =
        ScanModeViewModel.CelebScanMode("Celebs", 500, url, "last_scan_day_celeb", "scan_count_celeb")

    /**
     * Runs an answer through both steps: decode parses the body, resolve chooses the ScanResult.
     */
    private fun answer(mode: app.mode.ScanMode, body: String) = mode.resolve(mode.decode(body.byteInputStream()))

    private fun picture() = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.rgb(210, 170, 140))
        // A 64 × 48 picture in one colour with a single black pixel.
        setPixel(10, 10, Color.BLACK)
    }

    @Test
    fun celebAnswerCountsItsPredictions() {
        val item = """{"class_label":"avatar_02","pred_proba":87.6}"""
        // A score of 87.6 becomes 87, so the percentage is cut, not rounded to 88.
        val success = answer(celeb(), """{"prediction":[$item,$item,$item]}""") as ScanResult.CelebSuccess
        assertEquals(List(3) { PredictionItem("avatar_02", 87) }, success.predictions)
        assertSame(ScanResult.NoFaceFound, answer(celeb(), """{"prediction":[]}"""))
        // Two predictions are not enough: only a list of three gives CelebSuccess, an empty one
        // means no face.
        assertSame(ScanResult.ServerError, answer(celeb(), """{"prediction":[$item,$item]}"""))
        assertSame(ScanResult.ServerError, answer(celeb(), "<html>busy</html>"))
    }

    @Test
    fun pictureModesWithoutAPictureAreServerErrors() {
        // The first built-in mode is celeb; dropping it leaves the three picture modes.
        val modes = ScanModeViewModel(RuntimeEnvironment.getApplication()).scanModeList.drop(1)
        assertEquals(listOf("toonify_mbx", "anime_mbx", "pencil_mbx"), modes.map { it.modeKey })
        // A picture mode's answer without a picture resolves to ServerError.
        modes.forEach { assertSame(ScanResult.ServerError, answer(it, """{"prediction":[]}""")) }
    }

    @Test
    fun postSendsPictureLandmarksAndFieldsAsMultipart() = runBlocking {
        val base = ScanServer.start(0)
        // Each landmark sits at (type × 4, 30 − type), so left eye, type 4, gets x 16.0.
        val landmarks = LandmarkNames.names.keys.map { FaceLandmark(it, PointF(it * 4f, 30f - it)) }
        val result = postScanMode(celeb("$base/predict/celeb"), picture(), landmarks)
        assertEquals(3, (result as ScanResult.CelebSuccess).predictions.size)

        val request = ScanServer.lastRequest()!!
        val landmarkFields = LandmarkNames.names.values.flatMap { listOf("${it}_x", "${it}_y") }
        // Landmark fields come first in LandmarkNames order, then the four fixed fields, in that
        // order.
        assertEquals(landmarkFields + listOf("filter_name", "app_instance_id", "device_lang", "platform"), request.fields.keys.toList())
        assertEquals("16.0", request.fields["left_eye_x"])
        assertEquals("celeb", request.fields["filter_name"])
        assertEquals("android", request.fields["platform"])
        // postScanMode sends the bitmap at its own width, 64, with no scaling.
        assertEquals(64, BitmapFactory.decodeByteArray(request.picture, 0, request.picture.size).width)

        // every part opens with the boundary of the Content-Type header; the last one closes the body
        val part = ByteArrayOutputStream().apply { writeFormField("platform", "android", true) }.toString()
        assertEquals("--*****\r\nContent-Disposition: form-data; name=\"platform\"\r\n" +
            "Content-Type: text/plain; charset=utf-8\r\n\r\nandroid\r\n--*****--\r\n", part)
    }

    @Test
    fun getFaceLandmarksFindsEveryLandmarkOnAFaceAndNoneOnAFlatPicture() {
        val found = ArrayList<FaceLandmark>()
        val flat = ArrayList<FaceLandmark>()
        // The face picture should give every landmark, the blank 8 × 8 one none.
        runBlocking { getFaceLandmarks(picture(), FaceDetectors.faceDetector, found) }
        runBlocking { getFaceLandmarks(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), FaceDetectors.faceDetector, flat) }
        // Idling the looper lets the detector's callbacks fill the lists.
        ShadowLooper.idleMainLooper()
        // Landmarks arrive in the same order as LandmarkNames' keys.
        assertEquals(LandmarkNames.names.keys.toList(), found.map { it.landmarkType })
        assertEquals(0, flat.size)
    }

    @Test
    fun errorStatusOrNoServerIsServerError() = runBlocking {
        val base = ScanServer.start(0)
        // the server refuses a filter it doesn't know with 400
        val unknown = celeb("$base/predict/sketch").apply { modeKey = "sketch" }
        // An error status from the server resolves to ServerError, not an exception.
        assertSame(ScanResult.ServerError, postScanMode(unknown, picture(), emptyList()))
        ScanServer.stop()
        // With the server stopped the connection fails, which also gives ServerError.
        assertSame(ScanResult.ServerError, postScanMode(celeb("$base/predict/celeb"), picture(), emptyList()))
    }
}
