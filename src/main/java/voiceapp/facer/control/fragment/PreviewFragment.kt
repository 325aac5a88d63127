/*
 * Shows a preview of the user's picture with use and cancel controls. When an image Uri arrives
 * through the activity-scoped ImageUriViewModel, it locks the screen, shows progress, decodes the
 * image with Glide, scales it to the active scan mode's width, saves it to a temp file and hands
 * bitmap and file Uri to postPicture. onCreateView reads today's UTC day, the stored last scan day
 * and scan count, and the remote SCAN_LIMIT once, then gives them to the use-button listener and
 * to processing. saveScanAndNavigate writes the day and count back, then stores and runs a
 * NavigateAction that onResume repeats.
 */
package voiceapp.facer.control.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.addCallback
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch

import app.ads.yandex.AdsManager
import preview.CancelClick
import app.preview.BaseFragment
import app.preview.NavigateAction
import preview.UsePictureClick
import app.preview.postPicture
import app.scanmode.ImageUriViewModel
import app.scanmode.ProgressViewModel
import app.scanmode.ScanModeViewModel
import app.util2.ImageFiles

import imaging.AppContainer

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import prefs.SharedUtils

import voiceapp.facer.R

class PreviewFragment : BaseFragment() {

    companion object {
        // Saves the scan day and scan count, then runs the pending action
        @JvmStatic
        fun saveScanAndNavigate(
            fragment: PreviewFragment,
            dateString: String,
            lastScanDay: String,
            scanCount: Long,
            actionId: Int,
            args: Bundle?
        ) {
            val prefs = SharedUtils.getPreferences(fragment.requireContext())
            // update last scan day and scan count
            val newScanCount = if (dateString == lastScanDay) scanCount + 1 else 1L
            // The mode is read again here, so the keys written match the ones read in onCreateView
            // only if the active mode has not changed since.
            val scanMode = fragment.scanModeViewModel.activeScanMode
            prefs
                .edit()
                .putString(scanMode.lastScanDaySharedPrefsKey, dateString)
                .putLong(scanMode.scanCountSharedPrefsKey, newScanCount)
                .apply()
            // run the action now; onResume() runs it again
            val navigateAction = NavigateAction(fragment, actionId, args)
            // Stored before it runs, so every later onResume runs the same navigation again.
            fragment.destroyAction = navigateAction
            navigateAction()
        }
    }

    /**
     * These are assigned in onCreateView, so showProgressState must not run before the view
     * exists.
     */
    lateinit var cancelTextView: TextView
    lateinit var useBtn: Button
    lateinit var progressGroup: Group

    // Pending action, invoked again from onResume()
    var destroyAction: () -> Unit = {}

    /**
     * Activity-scoped, so these are shared with other fragments of the same activity, unlike the
     * fragment-scoped progress model below.
     */
    val scanModeViewModel: ScanModeViewModel by activityViewModels()
    val imageUriViewModel: ImageUriViewModel by activityViewModels()

    val progressViewModel: ProgressViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is null when there are no arguments or the key is absent.
        val userPictureUri = arguments?.getParcelable<Uri>("USER_PICTURE_URI")
        // Read once, so pro status changes after creation do not reach the use-button listener. It
        // is false while the LiveData has no value.
        val isPro = billingViewModel.proStatus.value ?: false
        // The fixed pattern and UTC zone make the day roll over at UTC midnight, and the string is
        // compared as-is with the stored day.
        val dateString = with(java.util.Calendar.getInstance().time) {
            val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            sdf.format(this)
        }
        val lastScanDay = SharedUtils.getPreferences(requireContext()).getString(scanModeViewModel.activeScanMode.lastScanDaySharedPrefsKey, "none") ?: "none"
        val scanCount = SharedUtils.getPreferences(requireContext()).getLong(scanModeViewModel.activeScanMode.scanCountSharedPrefsKey, 0)
        // Firebase Remote Config returns 0 for a key with no value.
        val scanLimit = FirebaseRemoteConfig.getInstance().getLong("SCAN_LIMIT")

        val view = inflater.inflate(R.layout.fragment_preview, container, false)
        cancelTextView = view.findViewById(R.id.text_cancel)
        val previewImageView: ImageView = view.findViewById(R.id.img_preview)
        useBtn = view.findViewById(R.id.btn_use)
        val progressBar: ProgressBar = view.findViewById(R.id.percentage_progressbar)
        progressGroup = view.findViewById(R.id.progress_group)

        val layoutAd = view.findViewById<ViewGroup>(R.id.layout_ad)

        progressViewModel.progress.observe(viewLifecycleOwner, Observer { progressBar.progress = it })

        imageUriViewModel.imageUri.observe(viewLifecycleOwner, Observer { uri ->
            uri?.let {
                // The observer may get a Uri at any time after view creation, and the values it
                // passes on were captured when the view was created.
                showProgressState()
                // post process the image before returning result
                processPicture(it, dateString, lastScanDay, scanCount)
                // Clearing the value stops LiveData from handing the same Uri again to a new
                // observer after the view is recreated. The null check above skips this reset.
                imageUriViewModel.imageUri.value = null
            }
        })

        cancelTextView.setOnClickListener(CancelClick(this))

        useBtn.setOnClickListener(
            UsePictureClick(
                this,
                isPro,
                dateString,
                lastScanDay,
                scanCount,
                scanLimit,
                userPictureUri
            )
        )

        // The preview is only a centre-cropped display and is separate from the scaled bitmap
        // produced in processPicture.
        Glide.with(this).load(userPictureUri).centerCrop().into(previewImageView)

        AdsManager.showBannerIfNeeded(
                requireActivity(),
                layoutAd,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                billingViewModel.proStatus,
                viewLifecycleOwner
        )

        return view
    }



    override fun onResume() {
        super.onResume()
        // Until saveScanAndNavigate assigns it, this is the initial empty lambda, so resuming does
        // nothing.
        destroyAction()
    }

    fun showProgressState() {
        useBtn.isEnabled = false
        cancelTextView.isEnabled = false
        progressGroup.visibility = View.VISIBLE
        // block back navigation while the picture is processed
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}
    }

    fun processPicture(uri: Uri, dateString: String, lastScanDay: String, scanCount: Long) {
        val requestBuilder =
            Glide.with(this@PreviewFragment).asBitmap().load(uri)
        // A CustomTarget with no size asks Glide for the original size, so scaling happens below
        // rather than at decode time.
        requestBuilder.into(
            object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Scaling image
                    val scaledResource = with(scanModeViewModel.activeScanMode) {
                        val width = pictureWidth
                        // The height keeps the bitmap's aspect ratio against the fixed width. A
                        // 400-wide, 800-tall bitmap with width 512 gives height 1024.
                        val height = (resource.getHeight().toFloat() / resource.getWidth() * width).toInt()
                        AppContainer.resizeBitmap(resource, width, height)
                    }
                    // Saving scaled image to file and retrieving new Uri
                    val fileUri = ImageFiles.getFileUri(
                        requireContext(),
                        ImageFiles.createTempImageFile()
                    ).also { ImageFiles.saveBitmap(requireContext(), it, scaledResource) }
                    // Hand the scaled picture on in a coroutine
                    lifecycleScope.launch {
                        postPicture(dateString, lastScanDay, scanCount, scaledResource, fileUri)
                    }
                }

                // Nothing here shows the loaded bitmap, so there is no view to clear when Glide
                // releases it.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

            }
        )
    }

}
