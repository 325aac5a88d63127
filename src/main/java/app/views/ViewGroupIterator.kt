/*
 * Walks a ViewGroup's children by index, rechecking childCount on each hasNext.
 */
package app.views

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(val viewGroup: ViewGroup) : MutableIterator<View> {
    var index = 0

    override fun hasNext(): Boolean {
        return index < viewGroup.childCount
    }

    override fun next(): View {
        return viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    /**
     * Steps index back so that the child after the removed one is not skipped.
     */
    override fun remove() {
        viewGroup.removeViewAt(--index)
    }
}
