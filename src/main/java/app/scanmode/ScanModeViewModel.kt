/*
 * Builds the fixed list of scan modes and tracks which one is active by index. Each mode pairs a
 * decode step, which turns the server's response stream into data, with a resolve step, which maps
 * that data to a ScanResult. The celebrity mode parses a JSON prediction list, and the three image
 * modes save the returned picture and report its Uri. Picture widths and server URLs are read from
 * Firebase Remote Config when the view model is constructed; titles and preference keys come from
 * string resources.
 */
package app.scanmode

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.http.ScanResult
import app.mode.PredictionItem
import app.mode.ScanMode
import app.util2.PictureStreams
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.InputStream
import java.text.Normalizer
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import voiceapp.facer.R

/**
 * List of all possible scanning modes. New scanning modes *must* be added to this list.
 */
class ScanModeViewModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * Filled once in init; activeScanModeIndex indexes into it, so the insertion order decides
     * which mode each index selects.
     */
    val scanModeList: ArrayList<ScanMode> = ArrayList()
    /**
     * Starts false; it is a separate flag from the one in ProcessingViewModel.
     */
    val processing = MutableLiveData<Boolean>(false)
    /**
     * Defaults to 0, the celeb mode. It is not range-checked here, so any value outside 0..3 makes
     * activeScanMode throw IndexOutOfBoundsException.
     */
    var activeScanModeIndex: Int = 0
    /**
     * Looked up on every read, so changing activeScanModeIndex switches the mode at once.
     */
    val activeScanMode: ScanMode
        get() = scanModeList[activeScanModeIndex]

    /**
     * A nested class, not an inner one: unlike the image modes it never uses the outer
     * Application. It also passes false as the last argument, where the image modes pass true.
     */
    class CelebScanMode(
            title: String,
            pictureWidth: Int,
            serverUrl: String,
            lastScanDayKey: String,
            scanCountKey: String
    ) : ScanMode(
            "celeb",
            title,
            R.mipmap.ic_launcher,
            R.drawable.example_celeb,
            pictureWidth,
            serverUrl,
            lastScanDayKey,
            scanCountKey,
            false
    ) {
        /**
         * Reads the whole stream as text and turns each element of the prediction array into a
         * PredictionItem with a normalised label and an integer probability. Any JSONException,
         * such as a body that is not JSON, a missing key or a non-integer probability, makes it
         * return null instead of a list.
         */
        override fun decode(stream: InputStream): Any? {
            val json: String = stream.bufferedReader().readText()
            val predictions = ArrayList<PredictionItem>()
            try {
                val prediction: JSONArray = JSONObject(json)
                        .getJSONArray("prediction")
                for (i in 0 until prediction.length()) {
                    val p: JSONObject = prediction.getJSONObject(i)
                    val label: String = p.getString(LABEL_KEY)
                    // NFC gives one composed form for accented characters, so the same label
                    // compares equal however the server composed it.
                    val cannonicalLabel = Normalizer.normalize(
                        label,
                        Normalizer.Form.NFC
                    )
                    predictions.add(
                        PredictionItem(
                            cannonicalLabel,
                            p.getInt(PROBA_KEY)
                        )
                    )
                }
                predictions.size
                return predictions
            } catch (e: JSONException) {
                e.message
                return null
            }
        }

        /**
         * Exactly three predictions give CelebSuccess and an empty list gives NoFaceFound. Null,
         * from a failed decode, or any other count gives ServerError; for example, 2 items give
         * ServerError. Data that is not a List fails the cast with ClassCastException.
         */
        override fun resolve(data: Any?): ScanResult {
            val predictions = data as List<PredictionItem>?
            val prediction_size: Int? = predictions?.size
            return if (prediction_size == null || prediction_size != 3) {
                if (prediction_size != null && prediction_size == 0) ScanResult.NoFaceFound
                else ScanResult.ServerError
            } else ScanResult.CelebSuccess(predictions)
        }

        companion object {
            private const val LABEL_KEY = "class_label"
            private const val PROBA_KEY = "pred_proba"
        }
    }

    /**
     * An inner class, so decode can reach the outer view model's Application context when it saves
     * the image.
     */
    inner class CartoonScanMode(
            title: String,
            pictureWidth: Int,
            serverUrl: String,
            lastScanDayKey: String,
            scanCountKey: String
    ) : ScanMode(
            "toonify_mbx",
            title,
            R.drawable.ic_toonify_mbx,
            R.drawable.example_toonify_mbx,
            pictureWidth,
            serverUrl,
            lastScanDayKey,
            scanCountKey,
            true
    ) {
        /**
         * Passes the response body to PictureStreams.saveToImageUri; resolve treats the result as
         * a nullable Uri.
         */
        override fun decode(stream: InputStream): Any? {
            return PictureStreams.saveToImageUri(app.applicationContext, stream)
        }

        /**
         * A null Uri counts as a server error, and a value that is not a Uri fails the cast.
         */
        override fun resolve(data: Any?): ScanResult {
            val image = data as android.net.Uri?
            return if (image != null) ScanResult.ImgSuccess(image) else ScanResult.ServerError
        }
    }

    inner class AnimeScanMode(
            title: String,
            pictureWidth: Int,
            serverUrl: String,
            lastScanDayKey: String,
            scanCountKey: String
    ) : ScanMode(
            "anime_mbx",
            title,
            R.drawable.ic_anime,
            R.drawable.example_anime,
            pictureWidth,
            serverUrl,
            lastScanDayKey,
            scanCountKey,
            true
    ) {
        /**
         * Uses the same save-to-Uri decode as the cartoon mode.
         */
        override fun decode(stream: InputStream): Any? {
            return PictureStreams.saveToImageUri(app.applicationContext, stream)
        }

        /**
         * Maps a null Uri to ServerError and any other Uri to ImgSuccess.
         */
        override fun resolve(data: Any?): ScanResult {
            val image = data as android.net.Uri?
            return if (image != null) ScanResult.ImgSuccess(image) else ScanResult.ServerError
        }
    }

    inner class PencilScanMode(
            title: String,
            pictureWidth: Int,
            serverUrl: String,
            lastScanDayKey: String,
            scanCountKey: String
    ) : ScanMode(
            "pencil_mbx",
            title,
            R.drawable.ic_pencil,
            R.drawable.example_pencil,
            pictureWidth,
            serverUrl,
            lastScanDayKey,
            scanCountKey,
            true
    ) {
        /**
         * Saves the returned picture the same way as the other image modes.
         */
        override fun decode(stream: InputStream): Any? {
            return PictureStreams.saveToImageUri(app.applicationContext, stream)
        }

        /**
         * Gives the same null-to-ServerError mapping as the cartoon and anime modes.
         */
        override fun resolve(data: Any?): ScanResult {
            val image = data as android.net.Uri?
            return if (image != null) ScanResult.ImgSuccess(image) else ScanResult.ServerError
        }
    }

    /**
     * Config values are read once for each view model here. The celeb mode uses the shared
     * SERVER_URL key, while each image mode has its own URL and width keys.
     */
    init {
        val celeb = CelebScanMode(
            app.applicationContext.getString(R.string.basic_celebs),
                FirebaseRemoteConfig.getInstance().getLong("PICTURE_WIDTH_CELEB").toInt(),
                FirebaseRemoteConfig.getInstance().getString("SERVER_URL"),
            app.applicationContext.getString(R.string.shared_prefs_key_last_scan_day_celeb),
            app.applicationContext.getString(R.string.shared_prefs_key_scan_count_celeb)
        )
        val cartoon = CartoonScanMode(
            app.applicationContext.getString(R.string.basic_cartoon),
                FirebaseRemoteConfig.getInstance().getLong("PICTURE_WIDTH_TOON").toInt(),
                FirebaseRemoteConfig.getInstance().getString("SERVER_URL_TOON"),
            app.applicationContext.getString(R.string.shared_prefs_key_last_scan_day_toon),
            app.applicationContext.getString(R.string.shared_prefs_key_scan_count_toon)
        )
        val anime = AnimeScanMode(
            app.applicationContext.getString(R.string.basic_anime),
            FirebaseRemoteConfig.getInstance().getLong("PICTURE_WIDTH_ANIME").toInt(),
            FirebaseRemoteConfig.getInstance().getString("SERVER_URL_ANIME"),
            app.applicationContext.getString(R.string.shared_prefs_key_last_scan_day_anime),
            app.applicationContext.getString(R.string.shared_prefs_key_scan_count_anime)
        )
        val pencil = PencilScanMode(
            app.applicationContext.getString(R.string.basic_pencil),
                FirebaseRemoteConfig.getInstance().getLong("PICTURE_WIDTH_PENCIL").toInt(),
                FirebaseRemoteConfig.getInstance().getString("SERVER_URL_PENCIL"),
            app.applicationContext.getString(R.string.shared_prefs_key_last_scan_day_pencil),
            app.applicationContext.getString(R.string.shared_prefs_key_scan_count_pencil)
        )
        // The insertion order fixes the indices: 0 is celeb, 1 cartoon, 2 anime and 3 pencil.
        scanModeList.addAll(listOf(celeb, cartoon, anime, pencil))
    }
}
