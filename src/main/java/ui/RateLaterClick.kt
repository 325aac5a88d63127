/*
 * Dismisses the dialog only and writes no preference, so the rated flag stays as it was.
 */
package ui

import android.content.DialogInterface

/** "Later" of the rate dialog: only closes it; the dialog may come again in a later session. */
class RateLaterClick : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
