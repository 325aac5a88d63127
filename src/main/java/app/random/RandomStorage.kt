package app.random

import java.util.Random

/**
 * Holds one java.util.Random per thread, made on that thread's first read.
 */
class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
