/*
 * Gate between the preview and a scan. It decides from values captured when the listener was
 * built, not from values read at click time.
 */
package preview

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import voiceapp.facer.R
import voiceapp.facer.control.fragment.PreviewFragment

/**
 * Click on the preview's "use": pro users, the first scan of a new (UTC) day and a count under the
 * day's limit go on to the scan. Over the limit, the subscription screen opens with the picture, where a rewarded ad can still pay for
 * the scan.
 */
class UsePictureClick(
    private val fragment: PreviewFragment,
    private val isPro: Boolean,
    private val dateString: String,
    private val lastScanDay: String,
    private val scanCount: Long,
    private val scanLimit: Long,
    private val userPictureUri: Uri?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Example: on the same day, a user who is not pro with scanCount 3 and scanLimit 3 fails
        // all three tests and goes to the subscription screen. On a new day the count is not
        // compared at all.
        if (isPro || dateString != lastScanDay || scanCount < scanLimit) {
            fragment.imageUriViewModel.imageUri.value = userPictureUri
        } else {
            val bundle = Bundle().apply { putParcelable("USER_PICTURE_URI", userPictureUri) }
            fragment.findNavController().navigate(R.id.action_fragment_preview_to_fragment_subscription, bundle)
        }
    }
}
