/*
 * Builds the celebrity look-alike result screen from two fragment arguments: the URI of the user's
 * photo and a list of predictions. The photo is cut to a centered square, and an avatar is loaded
 * from assets for each prediction. When the photo, every avatar and at least three predictions are
 * present, a 500-pixel-wide collage is drawn, saved to a temporary image file, and its URI is
 * stored in the inherited pictureUri. Otherwise pictureUri is not assigned here. The layout is
 * then inflated, the three result rows are bound from the same lists, and the buttons, scroll
 * gradient and banner are wired up.
 */
package voiceapp.facer.control.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import app.ads.yandex.AdsManager
import imaging.AppContainer
import app.mode.PredictionItem
import app.preview.NavigateBackClick
import app.preview.ResultAboutClick
import app.preview.ResultActionClick
import app.preview.ResultMenuProvider
import app.util2.AppUtils
import app.util2.AvatarNameMap
import app.util2.ImageFiles
import java.io.IOException
import voiceapp.facer.R
import voiceapp.facer.control.view.ObservedScrollView
import voiceapp.facer.control.view.TextImageButton

class CelebResultFragment : ResultFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The language is the key into each avatar's name map below, so a name missing for this
        // language is stored as null.
        val language = AppUtils.currentLanguage()
        val celebNames = ArrayList<String?>()
        val celebPictures = ArrayList<Bitmap?>()
        var userPicture: Bitmap? = null
        var predictionList: List<PredictionItem>? = null
        // If there are no arguments, the picture and the list stay null and both lists stay empty,
        // so the collage is skipped and every row is bound with nulls.
        arguments?.run {
            getParcelable<Uri>("ORIGINAL_PICTURE_URI")?.let {
                val originalPicture = ImageFiles.loadBitmap(requireContext(), it)
                // Square crop of the user picture for the collage
                val side = if (originalPicture.width <= originalPicture.height) {
                    // Portrait
                    originalPicture.width
                } else {
                    // Landscape
                    originalPicture.height
                }
                // The crop is centered on both axes. For example, a 1200x800 landscape photo gives
                // side 800 and origin (600-400, 400-400) = (200, 0).
                userPicture = Bitmap.createBitmap(originalPicture, originalPicture.width / 2 - side / 2, originalPicture.height / 2 - side / 2, side, side)
            }
            @Suppress("UNCHECKED_CAST")
            predictionList = getSerializable("PREDICTION_LIST") as List<PredictionItem>?
        }
        predictionList?.forEach {
            // The name is appended even when null, so celebNames stays index-aligned with
            // predictionList and celebPictures.
            celebNames += AvatarNameMap.names[it.avatarId]?.get(language)
            var celebPicture: Bitmap? = null
            try {
                val resAssets = requireContext().assets.open("avatars/${it.avatarId}.jpg")
                celebPicture = BitmapFactory.decodeStream(resAssets)
                resAssets.close()
            }
            catch (e: IOException) {
                e.message
            }
            celebPictures += celebPicture
        }
        // The collage is drawn only when the user picture, the prediction list and every avatar
        // are present, with at least three predictions. The drawing below reads the first three
        // predictions and avatars.
        if (userPicture != null && !celebPictures.contains(null) && predictionList != null && celebPictures.size >= 3) {
            val collageTitle = getString(R.string.drawing_collage_title_celeb)
            val percentFormat = getString(R.string.basic_percent)
            val copyright = if (billingViewModel.proStatus.value == true) null else getString(R.string.drawing_copyright_facer)

            // User image
            val updateUserPicture = userPicture!!.copy(Bitmap.Config.ARGB_8888, true)
            val scaledUserPictureWidth = 250
            val scaledUserPictureHeight = 250
            val preparedUserPicture = AppContainer.resizeBitmap(updateUserPicture, scaledUserPictureWidth, scaledUserPictureHeight)
            // Celeb images
            val scaledCelebPictureWidth = 250
            val scaledCelebPictureHeight = 250
            val preparedCelebPictures = ArrayList<Bitmap>()
            celebPictures.forEach {
                val updateCelebPicture = it!!.copy(Bitmap.Config.ARGB_8888, true)
                // Each avatar is forced to 250x250, whatever its source size, so it fills exactly
                // one grid cell.
                preparedCelebPictures += Bitmap.createScaledBitmap(updateCelebPicture, scaledCelebPictureWidth, scaledCelebPictureHeight, true)
            }
            // Collage
            val collageWidth = 500
            val collageHeight = if (copyright == null) 600 else 650
            val result = Bitmap.createBitmap(collageWidth, collageHeight, Bitmap.Config.ARGB_8888)
            val paintBitmap = Paint()
            paintBitmap.isAntiAlias = true
            val paintQuestion = Paint()
            paintQuestion.isAntiAlias = true
            paintQuestion.color = Color.BLACK
            paintQuestion.textSize = 45f
            val paintNumber = Paint(paintBitmap)
            paintNumber.isAntiAlias = true
            paintNumber.color = Color.WHITE
            paintNumber.textSize = 40f
            paintNumber.setShadowLayer(5f, 0f, 0f, Color.BLACK)
            val paintCopyright = Paint(paintBitmap)
            paintCopyright.isAntiAlias = true
            paintCopyright.color = Color.BLACK
            paintCopyright.textSize = 22f

            val collageCanvas = Canvas(result)
            with(collageCanvas) {
                drawColor(Color.WHITE)
                drawText(collageTitle, 85f, 65f, paintQuestion)
                drawBitmap(preparedUserPicture, 0f, 100f, paintBitmap)
                drawBitmap(preparedCelebPictures[0], 250f, 100f, paintBitmap)
                drawBitmap(preparedCelebPictures[1], 0f, 350f, paintBitmap)
                drawBitmap(preparedCelebPictures[2], 250f, 350f, paintBitmap)
                // Each percentage is drawn near the bottom-left of its celebrity cell. For
                // example, the first cell spans x 250..500 and y 100..350, and its text sits at
                // (270, 340). The white text with a black shadow stays readable over any image.
                drawText(String.format(percentFormat, predictionList[0].percent), 270f, 340f, paintNumber)
                drawText(String.format(percentFormat, predictionList[1].percent), 20f, 590f, paintNumber)
                drawText(String.format(percentFormat, predictionList[2].percent), 270f, 590f, paintNumber)
                if (copyright != null) {
                    drawText(copyright, 140f, 632f, paintCopyright)
                }
            }

            val context = requireContext()
            // pictureUri is assigned only on this path, after the bitmap has been written to the
            // new temporary file.
            pictureUri = ImageFiles.getFileUri(context, ImageFiles.createTempImageFile()).also {
                ImageFiles.saveBitmap(context, it, result)
            }
        }

        val v = inflater.inflate(R.layout.fragment_result_celeb, container, false)

        // Tying the menu provider to viewLifecycleOwner removes it when this view is destroyed, so
        // recreated views do not stack duplicate menu items.
        requireActivity().addMenuProvider(ResultMenuProvider(this), viewLifecycleOwner)

        val scrollView = v.findViewById<ObservedScrollView>(R.id.scrollview)
        val imgCeleb1 = v.findViewById<ImageView>(R.id.img_celeb1)
        val imgUser1 = v.findViewById<ImageView>(R.id.img_user1)
        val imgCeleb2 = v.findViewById<ImageView>(R.id.img_celeb2)
        val imgUser2 = v.findViewById<ImageView>(R.id.img_user2)
        val imgCeleb3 = v.findViewById<ImageView>(R.id.img_celeb3)
        val imgUser3 = v.findViewById<ImageView>(R.id.img_user3)
        val textSimilarity1 = v.findViewById<TextView>(R.id.text_similarity1)
        val textSimilarity2 = v.findViewById<TextView>(R.id.text_similarity2)
        val textSimilarity3 = v.findViewById<TextView>(R.id.text_similarity3)
        val buttonShare = v.findViewById<TextImageButton>(R.id.btn_share)
        val buttonSave = v.findViewById<TextImageButton>(R.id.btn_save)
        val buttonNewPhoto = v.findViewById<TextImageButton>(R.id.btn_new_photo)
        val adView = v.findViewById<ViewGroup>(R.id.layout_ad)
        val gradient = v.findViewById<View>(R.id.view_gradient)

        scrollView.setScrollViewListener(GradientScrollListener(gradient))
        // The runnable runs once, just before the first draw, after layout has measured the scroll
        // content. This lets the initial scroll position set the gradient before any scroll event
        // arrives.
        OneShotPreDrawListener.add(scrollView, ScrollSettleRunnable(scrollView, scrollView))

        // getOrNull keeps binding safe when fewer than three predictions exist. Missing slots get
        // a null image, a null name and a percentage of 0.
        bindResultItem(celebPictures.getOrNull(0), imgCeleb1, userPicture, imgUser1, celebNames.getOrNull(0), predictionList?.getOrNull(0)?.percent, textSimilarity1)
        bindResultItem(celebPictures.getOrNull(1), imgCeleb2, userPicture, imgUser2, celebNames.getOrNull(1), predictionList?.getOrNull(1)?.percent, textSimilarity2)
        bindResultItem(celebPictures.getOrNull(2), imgCeleb3, userPicture, imgUser3, celebNames.getOrNull(2), predictionList?.getOrNull(2)?.percent, textSimilarity3)

        buttonShare.setOnClickListener(ResultActionClick(this, 0))
        buttonSave.setOnClickListener(ResultAboutClick(this, 0))
        buttonNewPhoto.setOnClickListener(NavigateBackClick(this, 0))

        // The pro status LiveData and the view lifecycle owner are passed along, so the banner
        // decision can follow changes to pro status while this view exists.
        AdsManager.showBannerIfNeeded(requireActivity(), adView, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", billingViewModel.proStatus, viewLifecycleOwner)
        return v
    }

    /**
     * Fills one result row. The same user picture is shown beside each celebrity, and the text
     * combines the name and the percentage.
     */
    fun bindResultItem(celebPicture: Bitmap?, imgCeleb: ImageView, userPicture: Bitmap?, imgUser: ImageView, celebName: String?, similarityPercent: Int?, textSimilarity: TextView) {
        imgCeleb.setImageBitmap(celebPicture)
        imgUser.setImageBitmap(userPicture)
        textSimilarity.text = resources.getString(R.string.text_similarity, celebName, similarityPercent ?: 0)
    }

    /**
     * Used once from onCreateView to ask the scroll view to evaluate its position, which in turn
     * drives the gradient listener.
     */
    private class ScrollSettleRunnable(private val view: View, private val scrollView: ObservedScrollView) : Runnable {
        override fun run() {
            scrollView.checkScrollPosition()
        }
    }

    /**
     * Translates the scroll view's show and hide callbacks into gradient visibility. GONE also
     * removes the view from layout rather than just hiding it.
     */
    private class GradientScrollListener(private val gradientView: View) : ObservedScrollView.ScrollListener {
        override fun showGradient() {
            gradientView.visibility = View.VISIBLE
        }

        override fun hideGradient() {
            gradientView.visibility = View.GONE
        }

    }
}
