package app.util2

import ab.i_2
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.WindowManager
import java.util.Locale

fun currentLanguage(): String {
  val lang = Locale.getDefault().language
  return when {
    // Four language codes map to "ru"; every other language yields "en".
    i_2.t(lang, "ru") || i_2.t(lang, "uk") || i_2.t(lang, "be") || i_2.t(lang, "kk") -> "ru"
    else -> "en"
  }
}

fun Context.isNetworkAvailable(): Boolean {
  val cManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  // activeNetwork and getNetworkCapabilities need API 23, so older releases fall back to the
  // deprecated NetworkInfo check.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    val network = cManager.activeNetwork
    val networkCapabilities = cManager.getNetworkCapabilities(network)
    // Only Wi-Fi, cellular or VPN transports count; a null network or null capabilities gives
    // false.
    if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
      networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
      networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    ) {
      return true
    }
  } else {
    val networkInfo = cManager.activeNetworkInfo
    if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
      return true
    }
  }
  return false
}

/**
 * Removing FLAG_NOT_TOUCHABLE lets the window receive touches again.
 */
fun Activity.clearWindowFlag() {
  @Suppress("DEPRECATION")
  window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}
