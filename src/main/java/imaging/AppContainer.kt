package imaging

import android.graphics.Bitmap

/**
 * Bitmap scaling shared by the preview and the celeb result screens.
 */
object AppContainer {
    /** A filtered copy of [src] with the given width and height. */
    @JvmStatic
    fun resizeBitmap(src: Bitmap, dstWidth: Int, dstHeight: Int): Bitmap =
        Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true)
}
