/*
 * Checks for room to scroll on every scroll change and reports it to one optional listener. A
 * screen can also call checkScrollPosition itself, for example after its content changes, since no
 * scroll event fires then.
 */
package voiceapp.facer.control.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells its listener whether more content lies below the visible part, so a
 * screen can show a bottom gradient only while there is more to scroll to.
 */
class ObservedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs) {

    interface ScrollListener {
        fun showGradient()
        fun hideGradient()
    }

    /**
     * There is only one listener: setting a new one replaces the old, and null stops the reports.
     */
    private var scrollListener: ScrollListener? = null

    fun setScrollViewListener(listener: ScrollListener?) {
        scrollListener = listener
    }

    /** Reports to the listener whether the view can still scroll down. */
    fun checkScrollPosition() {
        val listener = scrollListener ?: return
        if (canScrollVertically(1)) {
            listener.showGradient()
        } else {
            listener.hideGradient()
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        checkScrollPosition()
    }
}
