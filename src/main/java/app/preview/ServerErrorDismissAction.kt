package app.preview

import androidx.navigation.fragment.findNavController
import voiceapp.facer.control.fragment.PreviewFragment

/**
 * OK of the server-error alert: leaves the preview, whose buttons stay disabled after a scan.
 */
class ServerErrorDismissAction(private val fragment: PreviewFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
