/*
 * Checks how remote config reaches the app. A launch fetches from ScanServer's config endpoint,
 * and SpecialScanListener turns the fetched special mode into a fifth scan mode. Defaults hold
 * when nothing was fetched, and a failed fetch leaves only the four built-in modes. Tests that
 * need the server set the URL properties themselves, and tearDown clears them, stops the server
 * and restores the default locale that one test changes. waitFor runs the main looper because the
 * fetch results are posted to it.
 */
package voiceapp.facer

import app.scan.SpecialScanListener
import app.scanmode.SpecialScanMode
import callbacks.ResultCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import holders.ActivityReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.ScanServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    private val config get() = FirebaseRemoteConfig.getInstance()
    /**
     * The default locale at construction, put back in tearDown after the test that switches it.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        System.clearProperty("facer.remoteconfig.url")
        System.clearProperty("facer.storage.url")
        ScanServer.stop()
        Locale.setDefault(locale)
    }

    /** Runs the main looper until the condition holds (background fetches post their results to it). */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 400 rounds of about 25 ms each, roughly 10 s before the timeout.
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun startFetchesConfigFromServerAndAddsSpecialMode() {
        val base = ScanServer.start(0)
        System.setProperty("facer.remoteconfig.url", "$base/config")
        System.setProperty("facer.storage.url", "$base/storage")
        val activity = TestApp.launch().get()
        val modes = activity.viewModelLazy.value.scanModeList
        // The listener appends the special mode only once the fetch completes, so the list grows
        // from four to five.
        waitFor { modes.size == 5 }
        val special = modes[4] as SpecialScanMode
        assertEquals("Sepia", special.name)
        // The special mode takes its server URL and picture width from the fetched config rather
        // than from built-in values.
        assertEquals("$base/predict/special", special.serverUrl)
        assertEquals(800, special.pictureWidth)
        // fetched values win over the defaults; keys the server leaves out keep theirs
        assertEquals("$base/predict/celeb", config.getString("SERVER_URL"))
        assertEquals(4L, config.getLong("SCAN_LIMIT"))

        // With the default locale switched, a second completion appends another special mode at
        // index 5, and its name is compared with the escaped string for that locale.
        Locale.setDefault(Locale("ru"))
        SpecialScanListener(ActivityReference(activity)).onComplete(Tasks.forResult(true))
        assertEquals("\u0421\u0435\u043f\u0438\u044f", modes[5].name)
    }

    @Test
    fun defaultsAreStoredAsStringsAndReadAsNumbers() {
        // No fetch happens in this test, so every value comes from the defaults, and the numeric
        // getters parse the stored strings.
        assertEquals(4L, config.getLong("SCAN_LIMIT"))
        assertEquals(0.5, config.getDouble("INTERSTITIAL_PROBABILITY_BASIC"), 0.0)
        assertEquals("true", config.getString("REWARDED_ON_NO_TRIES"))
        assertEquals("[]", config.getString("NEW_SCAN_MODES"))
        assertEquals("https://server-a.example:5001/predict", config.getString("SERVER_URL"))
        assertEquals("", config.getString("SERVER_URL_SPECIAL"))
    }

    @Test
    fun withoutUrlTheFetchFailsAndDefaultsStayWithoutSpecialMode() {
        val activity = TestApp.launch().get()
        // the chain MainActivity runs, with its task kept
        val handler = config.f
        val task: Task<Boolean> = handler.e.b()
            .continueWithTask(handler.c, p8.f_2(handler, 0L))
            .onSuccessTask(ResultCallback(1))
            .onSuccessTask(config.b, o8.b_2(config))
        // No URL property is set in this test, so the chain ends in failure instead of a fetched
        // config.
        waitFor { task.isComplete }
        assertFalse(task.isSuccessful)
        // After the failed fetch the default SERVER_URL is still in force.
        assertEquals("https://server-a.example:5001/predict", config.getString("SERVER_URL"))

        // A failed task adds no special mode: the list stays at the four built-in modes and
        // processing stays true.
        SpecialScanListener(ActivityReference(activity)).onComplete(task)
        val model = activity.viewModelLazy.value
        assertEquals(4, model.scanModeList.size)
        assertTrue(model.processing.value!!)
    }
}
