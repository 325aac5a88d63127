package app.preview

import androidx.navigation.fragment.findNavController
import voiceapp.facer.control.fragment.PreviewFragment

/**
 * OK of the face-not-found alert: leaves the preview, whose buttons stay disabled after a scan.
 */
class FaceNotFoundDismissAction(private val fragment: PreviewFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
