/*
 * Wraps a navigation from the preview fragment as a no-argument function, so it can be passed
 * around and run later; each call navigates by actionId with the arguments and no navigation
 * options.
 */
package app.preview

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import voiceapp.facer.control.fragment.PreviewFragment

class NavigateAction(
    private val fragment: PreviewFragment,
    private val actionId: Int,
    private val arguments: Bundle?
) : () -> Unit {

    override fun invoke() {
        fragment.findNavController()
            .navigate(actionId, arguments, null)
    }
}
