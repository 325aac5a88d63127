/*
 * Shows a paywall whose wording depends on whether a user picture URI was passed. With one, a
 * watch-ad button appears and is wired to PictureUploadClick. Two observers on the billing view
 * model drive the rest: SKU details fill in the price and period text and reveal the buy button,
 * and a true pro status pops this screen off the navigation stack. The nested Function0 classes
 * give billing callers dialogs for a billing error and for an unsupported feature, each closed by
 * a no-op OK.
 */
package voiceapp.facer.control.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.preview.BaseFragment
import app.preview.BuySubscriptionClick
import app.preview.NavigateBackClick
import app.preview.PictureUploadClick
import utils.NoOpAction
import com.android.billingclient.api.SkuDetails
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialogs.DialogUtils
import voiceapp.facer.R

class SubscriptionFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null URI means the screen was opened without a picture, which picks the plain message
        // and keeps the watch-ad button hidden.
        val pictureUri: Uri? = arguments?.getParcelable("USER_PICTURE_URI")

        val skuDetailsLiveData = billingViewModel.skuDetails
        val proAccessLiveData = billingViewModel.proStatus

        val view = inflater.inflate(R.layout.fragment_subscription, container, false)

        val closeButton: ImageView = view.findViewById(R.id.img_close)
        val messageText: TextView = view.findViewById(R.id.text_activate)
        val descriptionText: TextView = view.findViewById(R.id.text_subs_info)
        val purchaseSubscriptionButton: Button = view.findViewById(R.id.btn_buy)
        val watchAdButton: Button = view.findViewById(R.id.btn_watch_ad)

        val stringId = if (pictureUri == null) {
            R.string.text_subscription
        } else {
            R.string.text_subscription_with_rewarded
        }
        // The remote config value is inserted as a string format argument into whichever message
        // was chosen.
        messageText.text = resources.getString(stringId, FirebaseRemoteConfig.getInstance().getString("SCAN_LIMIT"))

        closeButton.setOnClickListener(NavigateBackClick(this, 1))

        purchaseSubscriptionButton.setOnClickListener(BuySubscriptionClick(skuDetailsLiveData, this))

        // Without a picture the button is neither shown nor given a listener, so it keeps its
        // layout visibility.
        if (pictureUri != null) {
            watchAdButton.visibility = View.VISIBLE
            watchAdButton.setOnClickListener(PictureUploadClick(this, pictureUri))
        }

        skuDetailsLiveData.observe(viewLifecycleOwner) { skuDetails: SkuDetails? ->
            if (skuDetails != null) {
                val subscriptionPeriodValue = skuDetails.subscriptionPeriod
                val context = requireContext()
                // Matches ISO 8601 period codes. For example, "P3M" becomes the three-month text,
                // while an unlisted code such as "P2W" yields an empty period and the description
                // still shows the price.
                val subscriptionPeriod = when (subscriptionPeriodValue) {
                    "P1W" -> context.getString(R.string.period_week)
                    "P1M" -> context.getString(R.string.period_month)
                    "P3M" -> context.getString(R.string.period_month_3)
                    "P6M" -> context.getString(R.string.period_month_6)
                    "P1Y" -> context.getString(R.string.period_year)
                    else -> ""
                }
                val priceValue = skuDetails.price
                // Formats with the default locale, passing the price first and the period second.
                val description =
                    String.format(getString(R.string.text_subscription_info), priceValue, subscriptionPeriod)
                descriptionText.text = description
                descriptionText.visibility = View.VISIBLE
                purchaseSubscriptionButton.visibility = View.VISIBLE
            } else {
                // While details are null, the description and buy button are hidden so no purchase
                // can start without product data.
                descriptionText.visibility = View.GONE
                purchaseSubscriptionButton.visibility = View.GONE
            }
        }

        proAccessLiveData.observe(viewLifecycleOwner) { hasProAccess: Boolean ->
            if (hasProAccess) {
                val navigationController = NavHostFragment.findNavController(this)
                val navigationDestination = navigationController.currentDestination
                // Checking the current destination keeps a repeated true emission, or one arriving
                // after navigation has moved on, from popping some other screen.
                if (navigationDestination?.id == R.id.fragment_subscription) {
                    navigationController.popBackStack()
                }
            }
        }

        return view
    }

    /**
     * Implements Function0 so it can be passed wherever a () -> Unit is expected; requireContext
     * throws if the fragment is detached when it is invoked.
     */
    class BillingErrorAction(private val fragment: SubscriptionFragment) : Function0<Unit> {

        override fun invoke() {
            val context = fragment.requireContext()
            val message = context.getString(R.string.alert_billing_error)
            val buttonLabel = context.getString(R.string.basic_ok)
            DialogUtils.showAlert(context, message, buttonLabel, NoOpAction())
        }
    }

    /**
     * Same shape as BillingErrorAction, differing only in the message shown.
     */
    class FeatureUnsupportedAction(private val fragment: SubscriptionFragment) :
        Function0<Unit> {

        override fun invoke() {
            val context = fragment.requireContext()
            val message = context.getString(R.string.alert_feature_unsupported)
            val buttonLabel = context.getString(R.string.basic_ok)
            DialogUtils.showAlert(context, message, buttonLabel, NoOpAction())
        }
    }
}
