/*
 * Builds and shows the dialog in one call. The positive button runs action, and AlertDialog then
 * dismisses itself, so action need not close it.
 */
package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The app's one-button alert: the message, one button with the given label that runs the action.
 * It can't be cancelled by back or an outside touch.
 */
object DialogUtils {
    @JvmStatic
    fun showAlert(context: Context, message: String, buttonText: String, action: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ -> action() }
            .show()
    }
}
