/*
 * Iterates an array by index; index is the next position, so hasNext stays true until it reaches
 * array.size.
 */
package sa

import java.util.NoSuchElementException

internal class ArrayIterator<out T>(private val array: Array<out T>) :
  Iterator<T>,
  kotlin.jvm.internal.markers.KMappedMarker {
  private var index = 0

  override fun hasNext() = index < array.size

  override fun next(): T {
    try {
      return array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
      // Undo the increment so a failed next leaves the position unchanged.
      index--
      throw NoSuchElementException(e.message)
    }
  }
}
