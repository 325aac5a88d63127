/*
 * Tries the store app's market link first, falls back to the web page, then saves the rated flag.
 */
package ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import prefs.SharedUtils
import voiceapp.facer.R

/** "Rate" of the rate dialog: opens the app's store page and remembers that the app was rated. */
class RateClick(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // No store app: the store page in a browser.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
        // The flag is saved after either launch. If the browser launch also finds no activity, its
        // exception escapes and this write is skipped. apply writes asynchronously.
        SharedUtils.getPreferences(context).edit()
            .putBoolean(context.getString(R.string.shared_prefs_key_is_app_rated), true)
            .apply()
    }
}
