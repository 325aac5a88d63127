/*
 * Function object run by the alert's button; it delegates to the result fragment.
 */
package ui

import voiceapp.facer.control.fragment.ResultFragment

/** OK of the saved-to-gallery alert: offers the rate dialog. */
class DialogOkClick(private val fragment: ResultFragment) : () -> Unit {
    override fun invoke() {
        fragment.showRateDialog()
    }
}
