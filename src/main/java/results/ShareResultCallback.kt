/*
 * Receives the share chooser's result and ignores its code, so the rate dialog is offered whether
 * or not anything was shared.
 */
package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import voiceapp.facer.control.fragment.ResultFragment

/** Result of the share chooser: back from sharing, the result screen offers the rate dialog. */
class ShareResultCallback(private val fragment: ResultFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.showRateDialog()
    }
}
