package app.logging

import android.util.Log

/**
 * Billing warnings go to the log.
 */
object BillingLog {

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.w(tag, message)
    }
}
