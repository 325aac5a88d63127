/*
 * Lets a ViewGroup's direct children be walked as a Sequence, with a fresh iterator each time.
 */
package app.views

import android.view.View
import android.view.ViewGroup

class ViewGroupIterable(val viewGroup: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = ViewGroupIterator(viewGroup)
}
