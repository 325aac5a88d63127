/*
 * Iterates a list by position; calling next past the end throws from list indexing.
 */
package app.util

class IndexedIterator(private val list: List<Any?>) : Iterator<Any?> {

    private var index = 0

    override fun hasNext(): Boolean = index < list.size

    override fun next() = list[index++]
}
