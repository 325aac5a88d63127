/*
 * Shows a finished picture passed in the fragment arguments, watermarking it first when the user
 * lacks pro access by drawing two text lines onto a copy and saving it to a temp file whose URI
 * replaces pictureUri. Building the view wires the buttons, a menu provider, a gradient scroll
 * listener, Glide loading and a banner to that URI and to the pro status. saveToGallery and
 * shareImage act on pictureUri, and they call notifyMainActivity, as does hiding the fragment.
 * notifyMainActivity keeps asking MainActivity for an interstitial until it answers true.
 * showRateDialog shows a rating prompt at most once per process, using a companion flag, and never
 * after the app is marked rated in preferences.
 */
package voiceapp.facer.control.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.doOnPreDraw
import app.ads.yandex.AdsManager
import com.bumptech.glide.Glide
import dialogs.DialogUtils
import app.preview.BaseFragment
import ui.DialogOkClick
import ui.NewPhotoClick
import ui.RateClick
import ui.RateLaterClick
import ui.RateNoThanksClick
import app.preview.ResultMenuProvider
import ui.SaveClick
import ui.ShareClick
import app.util2.ImageFiles
import results.ShareResultCallback
import voiceapp.facer.R
import voiceapp.facer.control.activity.MainActivity
import voiceapp.facer.control.view.ObservedScrollView
import voiceapp.facer.control.view.TextImageButton
import prefs.SharedUtils

open class ResultFragment : BaseFragment() {

    /**
     * Holds either the argument URI or its watermarked temp copy. It stays null when there are no
     * arguments or the key is absent, and then save and share do nothing except notify the
     * activity.
     */
    protected var pictureUri: Uri? = null
    /**
     * Registered as a property initializer because an activity-result launcher has to be
     * registered before the fragment is created.
     */
    private val shareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ShareResultCallback(this))

    /**
     * Latches to true only when shouldShowInterstitial returns true, so a false answer lets a
     * later save, share or hide ask again.
     */
    private var mainActivityNotified = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val arguments = arguments
        if (arguments != null) {
            // This runs on every view creation, so a recreated view reads the argument again and,
            // for non-pro users, writes another watermarked temp file.
            pictureUri = arguments.getParcelable("RESULT_PICTURE_URI")
            // Users without pro access get a watermarked copy of the result.
            if (pictureUri != null && billingViewModel.proStatus.value != true) {
                val context = requireContext()
                val pictureBitmap = ImageFiles.loadBitmap(context, pictureUri!!)
                val width = pictureBitmap.width
                val height = pictureBitmap.height
                val hashtag = context.getString(R.string.drawing_hashtag)
                val instagram = context.getString(R.string.drawing_instagram)
                // The destination has the source's exact size, so the copy drawn at 0,0 fills it
                // completely.
                val destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val bitmapPaint = Paint().apply {
                    isAntiAlias = true
                }
                val textPaint = Paint().apply {
                    isAntiAlias = true
                    color = Color.WHITE
                    textSize = 32f
                    // The black shadow around the white text keeps the watermark readable on light
                    // parts of the picture.
                    setShadowLayer(5f, 0f, 0f, Color.BLACK)
                }
                val canvas = Canvas(destBitmap)
                val watermarkedPicture = pictureBitmap.copy(Bitmap.Config.ARGB_8888, true)
                canvas.drawBitmap(watermarkedPicture, 0f, 0f, bitmapPaint)
                // The text offsets and the 32-pixel text size are fixed and do not scale with the
                // image. For a 1080x1920 picture the hashtag baseline starts at x=970, y=1852 and
                // the second line at x=900, y=1897.
                canvas.drawText(hashtag, canvas.width - 110f, canvas.height - 68f, textPaint)
                canvas.drawText(instagram, canvas.width - 180f, canvas.height - 23f, textPaint)
                // Saving to a new temp file leaves the source untouched, and swapping pictureUri
                // makes Glide, save and share all use the watermarked version.
                val newFile = ImageFiles.createTempImageFile()
                val newPictureUri = ImageFiles.getFileUri(context, newFile)
                ImageFiles.saveBitmap(context, newPictureUri, destBitmap)
                pictureUri = newPictureUri
            }
        }

        val view = inflater.inflate(R.layout.fragment_result, container, false)

        // Tying the provider to viewLifecycleOwner removes the menu entries when this view is
        // destroyed.
        requireActivity().addMenuProvider(ResultMenuProvider(this), viewLifecycleOwner)

        val pictureScrollView: ObservedScrollView = view.findViewById(R.id.scrollview)
        val pictureView: ImageView = view.findViewById(R.id.img_result)
        val newPhotoButton: TextImageButton = view.findViewById(R.id.btn_new_photo)
        val shareButton: TextImageButton = view.findViewById(R.id.btn_share)
        val saveButton: TextImageButton = view.findViewById(R.id.btn_save)
        val gradientView: View = view.findViewById(R.id.view_gradient)
        val bannerContainer: ViewGroup = view.findViewById(R.id.layout_ad)

        pictureScrollView.setScrollViewListener(GradientScrollListener(gradientView))
        // Deferring to pre-draw means the scroll position is checked once after layout has
        // measured the content, before any user scroll.
        pictureScrollView.doOnPreDraw {
            pictureScrollView.checkScrollPosition()
        }

        val context = requireContext()
        Glide.with(context)
            .load(pictureUri)
            .into(pictureView)

        newPhotoButton.setOnClickListener(NewPhotoClick(this))

        shareButton.setOnClickListener(ShareClick(this))

        saveButton.setOnClickListener(SaveClick(this))

        AdsManager.showBannerIfNeeded(
            requireActivity(),
            bannerContainer,
            "ca-app-pub-0000000000000000/0000000000",
            billingViewModel.proStatus,
            viewLifecycleOwner
        )
        return view
    }

    /**
     * Only the hide transition counts; becoming visible does nothing.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            notifyMainActivity()
        }
    }

    /**
     * Reloads the bitmap from pictureUri and writes it to a fresh image URI, then shows a success
     * or failure alert whose OK goes to DialogOkClick. The interstitial check runs even when there
     * is no picture.
     */
    fun saveToGallery() {
        val context = requireContext()
        val pictureUri = this@ResultFragment.pictureUri
        if (pictureUri != null) {
            val newImageUri = ImageFiles.createImageUri(context)
            // The && short-circuits, so a null target URI skips loading the bitmap and reports
            // failure.
            val messageId = if (newImageUri != null &&
                ImageFiles.saveBitmap(context, newImageUri, ImageFiles.loadBitmap(context, pictureUri))
            ) {
                R.string.alert_saving_to_gallery_success
            } else {
                R.string.alert_saving_to_gallery_fail
            }
            val message = context.getString(messageId)

            val buttonLabel = context.getString(R.string.basic_ok)
            DialogUtils.showAlert(context, message, buttonLabel, DialogOkClick(this))
        }
        notifyMainActivity()
    }

    fun shareImage() {
        pictureUri?.let {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, it)
            }
            // A null chooser title leaves the system default. The launcher's result goes to
            // ShareResultCallback.
            val shareChooser = Intent.createChooser(shareIntent, null)
            shareLauncher.launch(shareChooser)
        }
        notifyMainActivity()
    }

    /**
     * Returns early if the dialog was already shown in this process or the rated preference is
     * true; a missing preference reads as false.
     */
    internal fun showRateDialog() {
        val context = requireContext()
        if (rateDialogShown || SharedUtils.getPreferences(context)
                .getBoolean(context.getString(R.string.shared_prefs_key_is_app_rated), false)) {
            return
        }

        val message = context.getString(R.string.alert_rate_app)
        val positiveButtonLabel = context.getString(R.string.basic_rate)
        val neutralButtonLabel = context.getString(R.string.basic_later)
        val negativeButtonLabel = context.getString(R.string.basic_no_thanks)
        val positiveClickListener = RateClick(context)
        val neutralClickListener = RateLaterClick()
        val negativeClickListener = RateNoThanksClick(context)

        val dialogBuilder = AlertDialog.Builder(context).apply {
            setMessage(message)
            // Back presses and outside taps cannot dismiss it, so the user has to pick one of the
            // three buttons.
            setCancelable(false)
            setPositiveButton(positiveButtonLabel, positiveClickListener)
            setNeutralButton(neutralButtonLabel, neutralClickListener)
            setNegativeButton(negativeButtonLabel, negativeClickListener)
        }
        dialogBuilder.create()
        dialogBuilder.show()
        // The flag is set whichever button is later pressed, so "later" does not bring the dialog
        // back while the flag stays true.
        rateDialogShown = true
    }

    /**
     * The cast assumes the host is MainActivity and throws otherwise; requireActivity also throws
     * if the fragment is detached.
     */
    private fun notifyMainActivity() {
        if (!mainActivityNotified) {
            mainActivityNotified = (requireActivity() as MainActivity).shouldShowInterstitial()
        }
    }

    /**
     * Maps the scroll view's show and hide callbacks to VISIBLE and GONE on the gradient overlay.
     */
    private class GradientScrollListener(
        private val gradient: View
    ) : ObservedScrollView.ScrollListener {

        override fun showGradient() {
            gradient.visibility = View.VISIBLE
        }

        override fun hideGradient() {
            gradient.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and survives fragment
         * recreation for the life of the process.
         */
        var rateDialogShown = false
    }
}
