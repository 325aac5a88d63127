/*
 * Runs on every navigation change and sets the toolbar's visibility from the destination id alone.
 */
package mb

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import voiceapp.facer.R

/** Shows the toolbar on every screen but the subscription screen, which has its own close button. */
class ToolbarDestinationListener(private val toolbar: Toolbar) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // GONE rather than INVISIBLE frees the toolbar's space, so the subscription screen can use
        // the full height.
        toolbar.visibility = if (destination.id == R.id.fragment_subscription) View.GONE else View.VISIBLE
    }
}
