/*
 * Builds the settings screen. The pro-status LiveData is observed for the life of the view to
 * switch between the subscribe banner and the active-subscription block, and the share, feedback
 * and about rows are handed to click handler objects. Only the inactive banner gets a click
 * listener.
 */
package voiceapp.facer.control.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.preview.BaseFragment
import app.preview.ResultAboutClick
import app.preview.ResultActionClick
import app.preview.SettingsSubscribeClick
import ui.ShareTextClick
import voiceapp.facer.R

class SettingsFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        val subscriptionBanner: ViewGroup = view.findViewById(R.id.block_banner_pro)
        val subscriptionBannerActive: ViewGroup =
            view.findViewById(R.id.block_banner_pro_active)
        val shareText: TextView = view.findViewById(R.id.text_share)
        val feedbackText: TextView = view.findViewById(R.id.text_feedback)
        val aboutText: TextView = view.findViewById(R.id.text_about)

        subscriptionBanner.setOnClickListener(SettingsSubscribeClick(this))

        // LiveData delivers its latest value once the view lifecycle is started, so the right
        // block appears without waiting for a change; until a value exists both keep their layout
        // visibility.
        billingViewModel.proStatus.observe(viewLifecycleOwner) { proAccess: Boolean ->
            if (proAccess) {
                subscriptionBanner.visibility = View.GONE
                subscriptionBannerActive.visibility = View.VISIBLE
            } else {
                subscriptionBanner.visibility = View.VISIBLE
                subscriptionBannerActive.visibility = View.GONE
            }
        }

        shareText.setOnClickListener(ShareTextClick(this))

        feedbackText.setOnClickListener(ResultActionClick(this, 1))

        aboutText.setOnClickListener(ResultAboutClick(this, 1))

        return view
    }
}
