/*
 * Stateless static helpers taking a Context or Activity, for locale mapping, a connectivity check,
 * and simple window and dialog actions.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.WindowManager
import java.util.Locale
import dialogs.DialogUtils
import voiceapp.facer.R

object AppUtils {

@JvmStatic
fun currentLanguage(): String {
  val lang = Locale.getDefault().language
  return when {
    // Case-insensitive match on the language code: "uk" or "KK" gives "ru", while "de" gives "en".
    lang.equals("ru", true) || lang.equals("uk", true) || lang.equals("be", true) || lang.equals("kk", true) -> "ru"
    else -> "en"
  }
}

@JvmStatic
fun isNetworkAvailable(context: Context): Boolean {
  val cManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    val network = cManager.activeNetwork
    val networkCapabilities = cManager.getNetworkCapabilities(network)
    // Only Wi-Fi, cellular or VPN transports count, so an Ethernet-only network reports false; a
    // null active network gives null capabilities, which also ends in false.
    if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
      networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
      networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    ) {
      return true
    }
  } else {
    val networkInfo = cManager.activeNetworkInfo
    // Below API 23 the deprecated NetworkInfo is used, and a network that is still connecting
    // already counts as available.
    if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
      return true
    }
  }
  return false
}

@JvmStatic
fun clearWindowFlag(activity: Activity) {
  // Removes FLAG_NOT_TOUCHABLE so the window accepts touch input again.
  @Suppress("DEPRECATION")
  activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/** The generic error alert for an action that could not be started. */
@JvmStatic
fun showError(activity: Activity) {
  // The OK callback is empty, so dismissing the alert triggers nothing further.
  DialogUtils.showAlert(activity, activity.getString(R.string.alert_error), activity.getString(R.string.basic_ok)) {}
}
}
