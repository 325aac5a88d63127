/*
 * A TextView is neither clickable nor focusable by default; init turns both on, so it acts and
 * takes focus like a button.
 */
package voiceapp.facer.control.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A button of an icon (android:drawableTop) over its label. */
class TextImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    init {
        isClickable = true
        isFocusable = true
    }
}
