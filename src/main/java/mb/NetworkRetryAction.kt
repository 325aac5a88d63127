/*
 * Zero-argument function object for the alert button that delegates straight to the activity's
 * network check.
 */
package mb

import voiceapp.facer.control.activity.MainActivity

/** Retry of the no-internet alert: checks the network again (the alert shows again while offline). */
class NetworkRetryAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.checkNetworkAndAlert()
    }
}
