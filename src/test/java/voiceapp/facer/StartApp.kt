/*
 * start() sets the two URL properties before TestApp.launch and then relies on settle() to give
 * the server's replies time to arrive. dump and show turn the visible view tree into printed
 * lines. They do this once for a subscription screen that opened by itself, which is then backed
 * out of, and once for the main screen. After that the decor view is drawn to the PNG and the
 * server stops.
 */
package voiceapp.facer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import server.ScanServer
import voiceapp.facer.control.activity.MainActivity
import java.io.File

/**
 * Not a test: `mvn -B test -Dtest=StartApp` starts the app from its launcher intent in Robolectric,
 * with the stubs/ scan server on loopback as its remote-config and scan backend, prints what the
 * screens show and writes target/start-screen.png of the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp {

    /**
     * Waits up to three seconds in all, as 30 rounds of a 100 ms sleep followed by a looper drain.
     * Answers from the server arriving on other threads can then post their callbacks and have
     * them run.
     */
    private fun settle() = repeat(30) { Thread.sleep(100); ShadowLooper.idleMainLooper() }

    private fun dump(view: View, out: MutableList<String>) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
        if (view is TextView && view.text.isNotEmpty()) out += "  $name: ${view.text}"
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), out)
    }

    private fun show(title: String, activity: MainActivity) {
        val lines = mutableListOf<String>()
        dump(activity.window.decorView, lines)
        println("== $title (${TestApp.nav(activity).currentDestination?.label})\n" + lines.joinToString("\n"))
    }

    @Test
    fun start() {
        // Integer.getInteger gives 0 when facer.server.port is unset or not a number.
        val base = ScanServer.start(Integer.getInteger("facer.server.port", 0))
        System.setProperty("facer.remoteconfig.url", "$base/config")
        System.setProperty("facer.storage.url", "$base/storage")
        println("scan server: $base")
        val activity = TestApp.launch(closeSubscription = false).get()
        settle()
        if (TestApp.nav(activity).currentDestination?.id == R.id.fragment_subscription) {
            show("opened by itself once SKU details arrived", activity)
            activity.onBackPressedDispatcher.onBackPressed()
            settle()
        }
        show("main screen", activity)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
        ScanServer.stop()
    }
}
