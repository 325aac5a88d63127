/*
 * navigateUp pops the preview destination off the back stack and returns to the screen that opened
 * it.
 */
package preview

import android.view.View
import androidx.navigation.fragment.findNavController
import voiceapp.facer.control.fragment.PreviewFragment

/**
 * Click on the preview's "cancel": back to the main screen.
 */
class CancelClick(private val fragment: PreviewFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigateUp()
    }
}
