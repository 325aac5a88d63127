/*
 * Writes the same key and value as RateClick, so a decline and a rating look the same afterwards.
 * The write is asynchronous through apply.
 */
package ui

import android.content.Context
import android.content.DialogInterface
import prefs.SharedUtils
import voiceapp.facer.R

/** "No thanks" of the rate dialog: remembers the answer, so the dialog never shows again. */
class RateNoThanksClick(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SharedUtils.getPreferences(context).edit()
            .putBoolean(context.getString(R.string.shared_prefs_key_is_app_rated), true)
            .apply()
    }
}
