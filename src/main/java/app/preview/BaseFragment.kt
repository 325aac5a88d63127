package app.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.scanmode.BillingViewModel

/**
 * Base of the app's screens: holds the activity's BillingViewModel and reports when the screen
 * becomes visible (resumed) or stops being visible (paused).
 */
open class BaseFragment : Fragment() {

    val billingViewModel: BillingViewModel by activityViewModels()

    open fun onVisibilityChanged(isVisible: Boolean) {}

    override fun onResume() {
        super.onResume()
        onVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        onVisibilityChanged(false)
    }
}
