/*
 * Shared launch helpers for the screen tests. launch first sets connectivity with setOnline,
 * builds MainActivity from a launcher Intent and drains the main looper. By default it then pops
 * the subscription screen that the app opens on its own. nav and currentFragment reach the
 * NavController and the shown fragment through nav_host_fragment.
 */
package voiceapp.facer

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import voiceapp.facer.control.activity.MainActivity

/** Starts the app the way the launcher does, for the screen tests. */
object TestApp {

    fun setOnline(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        // Offline means capabilities with no transport at all, which the ad stub's k_2.check
        // counts as no network, so every ad load fails.
        if (online) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Launcher start; online unless told otherwise. The subscription screen that opens by itself is closed. */
    fun launch(online: Boolean = true, closeSubscription: Boolean = true): ActivityController<MainActivity> {
        setOnline(online)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Drains first, so that a subscription screen the app opens at launch is already the
        // current destination when it is checked below.
        ShadowLooper.idleMainLooper()
        if (closeSubscription && nav(controller.get()).currentDestination?.id == R.id.fragment_subscription) {
            nav(controller.get()).popBackStack()
            ShadowLooper.idleMainLooper()
        }
        return controller
    }

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun currentFragment(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
}
