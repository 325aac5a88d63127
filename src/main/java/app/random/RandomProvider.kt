package app.random

import java.util.Random

/**
 * A RandomSource that draws every number from the java.util.Random that getRandom() gives.
 */
abstract class RandomProvider : RandomSource() {

    abstract fun getRandom(): Random

    override fun nextIntBelow(limit: Int): Int = getRandom().nextInt(limit)

    override fun nextInt(): Int = getRandom().nextInt()
}
