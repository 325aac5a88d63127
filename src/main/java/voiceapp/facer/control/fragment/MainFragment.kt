/*
 * Drives the main screen: it builds one tab per scan mode, shows how many scans are left today for
 * the active mode, and picks a photo from the camera or gallery before sending it to the preview
 * screen. onCreateView registers four result launchers; the two permission launchers lead into
 * openGallery or openCamera, and the two intent launchers both end in openPreview. photoUri links
 * openCamera, which creates it before the capture starts, to the camera callback, which reads it
 * back, and it is saved in the instance state so a recreated fragment still knows where the photo
 * went. Setting settingsViewModel.processing to true, as loadExampleImage does, makes the observer
 * recompute the scan counter.
 */
package voiceapp.facer.control.fragment

import app.ads.yandex.AdsManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.mode.ScanMode
import prefs.SharedUtils
import app.preview.BaseFragment
import app.preview.OnCameraClickListener
import app.preview.OnGalleryClickListener
import app.preview.OnSubscribeClickListener
import app.preview.OnTabSelectedListener
import app.preview.MainMenuProvider
import app.util2.AppUtils
import app.util2.ImageFiles
import app.scanmode.ProcessingViewModel
import app.scanmode.ScanModeViewModel
import voiceapp.facer.R
import voiceapp.facer.control.view.TextImageButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

class MainFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the active scan mode index and the mode list are shared with
     * other fragments of that activity and outlive this view.
     */
    val settingsViewModel: ScanModeViewModel by activityViewModels()

    private val premiumViewModel by activityViewModels<ProcessingViewModel>()

    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    lateinit var cameraIntentLauncher: ActivityResultLauncher<Intent>
    lateinit var galleryIntentLauncher: ActivityResultLauncher<Intent>

    /**
     * Null until openCamera runs; the camera callback opens the preview only when this is non-null
     * and the result is RESULT_OK.
     */
    var photoUri: Uri? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        photoUri = savedInstanceState?.getParcelable(PHOTO_URI_KEY)
        // Without saved state, the index already held in the activity-scoped view model is kept,
        // so coming back to this screen reselects the last tab.
        settingsViewModel.activeScanModeIndex = savedInstanceState?.getInt(TAB_POSITION_KEY) ?: settingsViewModel.activeScanModeIndex
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        requireActivity().addMenuProvider(MainMenuProvider(this), viewLifecycleOwner)

        val tabLayout = view.findViewById<TabLayout>(R.id.tablayout)
        val exampleImageView = view.findViewById<ImageView>(R.id.img_example)
        val scanLeftTextView = view.findViewById<TextView>(R.id.text_scan_left)
        val scanLimitTextView = view.findViewById<TextView>(R.id.text_scan_limit)
        val getMoreButton = view.findViewById<Button>(R.id.btn_get_more)
        val cameraButton = view.findViewById<TextImageButton>(R.id.btn_photo)
        val galleryButton = view.findViewById<TextImageButton>(R.id.btn_gallery)
        val adContainer = view.findViewById<ViewGroup>(R.id.layout_ad)

        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            if (result.values.all { it }) {
                // The gallery opens only when every requested permission was granted; if any is
                // denied, nothing happens.
                openGallery()
            }
        }
        cameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { granted ->
            if (granted) {
                openCamera()
            }
        }
        cameraIntentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            val uri = photoUri
            // photoUri is copied to a local val first so the null check and the openPreview call
            // see the same value.
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                openPreview(uri)
            }
        }
        galleryIntentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                openPreview(uri)
            }
        }

        // A true value asks for the subscription screen. It navigates only while this fragment is
        // the current destination, then resets the flag so the next emission does not navigate
        // again; elsewhere, the flag stays true.
        premiumViewModel.processing.observe(viewLifecycleOwner) { shouldShowStartSubs ->
            if (shouldShowStartSubs) {
                if (findNavController().currentDestination?.id == R.id.fragment_main) {
                    findNavController().navigate(R.id.action_fragment_main_to_fragment_subscription)
                    premiumViewModel.processing.value = false
                }
            }
        }
        // Each pro status change rebuilds the options menu and hides the counter texts and the
        // get-more button for pro users, showing them otherwise.
        billingViewModel.proStatus.observe(viewLifecycleOwner) {
            requireActivity().invalidateOptionsMenu()

            scanLeftTextView.isVisible = !it
            scanLimitTextView.isVisible = !it
            getMoreButton.isVisible = !it
        }

        // Tabs are added in list order, so a tab's position equals the scan mode's index in
        // scanModeList, which activeScanModeIndex relies on.
        settingsViewModel.scanModeList.forEach { scanMode: ScanMode ->
            @SuppressLint("InflateParams") val tab = layoutInflater.inflate(R.layout.tab_scan_mode, null)

            val icon = tab.findViewById<ImageView>(R.id.img_scan_mode_icon)
            val title = tab.findViewById<TextView>(R.id.text_scan_mode_name)
            val isNew = tab.findViewById<TextView>(R.id.text_new)

            // The corner radius dimension is converted to whole pixels with toInt, which drops any
            // fraction.
            val roundedImageViewDrawableTarget = Glide
                .with(this@MainFragment)
                .load(scanMode.iconDrawableIdOrFirebaseReference)
                .apply(
                    RequestOptions().transform(RoundedCorners(resources.getDimension(R.dimen.btn_corner_radius).toInt())),
                )
            roundedImageViewDrawableTarget.into(icon)
            title.text = scanMode.name
            isNew.isVisible = scanMode.special

            tabLayout.addTab(tabLayout.newTab().setCustomView(tab))
        }

        // The listener is attached before the saved tab is selected, so that selection goes
        // through it too; the selected tab's title is then set in bold.
        tabLayout.addOnTabSelectedListener(OnTabSelectedListener(this, exampleImageView))
        tabLayout.selectTab(tabLayout.getTabAt(settingsViewModel.activeScanModeIndex), true)
        (tabLayout.getTabAt(settingsViewModel.activeScanModeIndex)?.customView?.findViewById<View>(R.id.text_scan_mode_name) as TextView).typeface = Typeface.DEFAULT_BOLD

        settingsViewModel.processing.observe(viewLifecycleOwner) {
            // Today's date is formatted in UTC so it can be compared with the day string stored
            // for the active mode.
            val time = Calendar.getInstance().time
            val currentDate = SimpleDateFormat("dd.MM.yyyy", Locale.US)
            currentDate.timeZone = TimeZone.getTimeZone("UTC")
            val currentDayStr = currentDate.format(time)
            // A missing key yields "none", which never equals a formatted date, so scanCount stays
            // 0 and the full limit is shown; a stored day other than today has the same effect.
            val lastScanDay = SharedUtils.getPreferences(requireContext()).getString(settingsViewModel.activeScanMode.lastScanDaySharedPrefsKey, "none")

            // Scans are only counted when the last scan was made on the current (UTC) day
            var scanCount = 0L
            if (currentDayStr == (lastScanDay ?: "none")) {
                scanCount = SharedUtils.getPreferences(requireContext()).getLong(settingsViewModel.activeScanMode.scanCountSharedPrefsKey, 0L)
            }

            val scanLimit = FirebaseRemoteConfig.getInstance().getLong("SCAN_LIMIT")
            // Clamped at zero: with a limit of 5 and 3 scans, 2 are left; with 7 scans, max gives
            // 0 instead of -2.
            val scanLeft = max(scanLimit - scanCount, 0L)
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            scanLeftTextView.text = resources.getQuantityString(R.plurals.text_scan_left, scanLeft.toInt(), scanLeft.toInt())
            scanLimitTextView.text = String.format(getString(R.string.text_scan_limit), scanLimit)
        }

        // Besides loading the image, this sets processing to true, which fires the observer above
        // and fills in the counter for the first time.
        loadExampleImage(exampleImageView)
        getMoreButton.setOnClickListener(OnSubscribeClickListener(this))
        cameraButton.setOnClickListener(OnCameraClickListener(this))
        galleryButton.setOnClickListener(OnGalleryClickListener(this))

        AdsManager.showBannerIfNeeded(requireActivity(), adContainer, "ca-app-pub-0000000000000000/0000000000", billingViewModel.proStatus, viewLifecycleOwner)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are read back in onCreateView when the fragment is recreated.
        outState.putParcelable(PHOTO_URI_KEY, photoUri)
        outState.putInt(TAB_POSITION_KEY, settingsViewModel.activeScanModeIndex)
    }

    /**
     * Passes the image under the USER_PICTURE_URI key. It navigates only from the main
     * destination, since a result can arrive after the fragment has already moved on; otherwise an
     * error is shown instead.
     */
    fun openPreview(pictureUri: Uri) {
        val bundle = Bundle().apply {
            putParcelable("USER_PICTURE_URI", pictureUri)
        }
        if (findNavController().currentDestination?.id == R.id.fragment_main) {
            findNavController().navigate(R.id.action_fragment_main_to_fragment_preview, bundle)
        } else {
            activity?.let { AppUtils.showError(it) }
        }
    }

    /**
     * Wraps an ACTION_PICK for external images in a chooser; if no app can handle it, an error is
     * shown instead of the app crashing.
     */
    fun openGallery() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        )
        try {
            galleryIntentLauncher.launch(Intent.createChooser(intent, null))
        } catch (e: ActivityNotFoundException) {
            activity?.let { AppUtils.showError(it) }
        }
    }

    /**
     * Each call creates a new URI and overwrites photoUri. EXTRA_OUTPUT makes the camera app write
     * the photo to that URI, which is why the callback reads photoUri rather than the result's
     * data. The read-permission flag grants access to that URI.
     */
    fun openCamera() {
        photoUri = ImageFiles.createImageUri(requireContext())
        val intent = Intent("android.media.action.IMAGE_CAPTURE").apply {
            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            cameraIntentLauncher.launch(Intent.createChooser(intent, null))
        } catch (e: ActivityNotFoundException) {
            activity?.let { AppUtils.showError(it) }
        }
    }

    fun loadExampleImage(exampleImageView: ImageView) {
        // RoundedCorners(16) is in pixels here, unlike the tab icons, whose radius comes from a
        // dimension resource.
        Glide.with(this).load(settingsViewModel.activeScanMode.exampleDrawableIdOrFirebaseReference).centerCrop().transform(RoundedCorners(16)).into(exampleImageView)
        settingsViewModel.processing.value = true
    }

    companion object {
        private const val PHOTO_URI_KEY = "PHOTO_URI"
        private const val TAB_POSITION_KEY = "TAB_POSITION"
    }
}
