/*
 * popBackStack with inclusive false pops every screen above main and keeps main itself; if main is
 * not on the stack, nothing is popped.
 */
package ui

import android.view.View
import androidx.navigation.fragment.findNavController
import voiceapp.facer.R
import voiceapp.facer.control.fragment.ResultFragment

/** The new-photo button of a result screen: back to the main screen. */
class NewPhotoClick(private val fragment: ResultFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.findNavController().popBackStack(R.id.fragment_main, false)
    }
}
