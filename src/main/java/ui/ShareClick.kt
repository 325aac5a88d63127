/*
 * Forwards the click to the fragment's share routine; the clicked view is ignored.
 */
package ui

import android.view.View
import voiceapp.facer.control.fragment.ResultFragment

/** The share button of a result screen. */
class ShareClick(private val fragment: ResultFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.shareImage()
    }
}
