/*
 * Forwards the click to the fragment, which does all the saving; the clicked view is unused.
 */
package ui

import android.view.View
import voiceapp.facer.control.fragment.ResultFragment

/** The save button of a result screen. */
class SaveClick(private val fragment: ResultFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.saveToGallery()
    }
}
