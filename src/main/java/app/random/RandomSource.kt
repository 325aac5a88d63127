/*
 * Declares an abstract integer source; its shared DEFAULT_INSTANCE forwards every call to one
 * implementation, created once by RandomFactory when the companion object initializes.
 */
package app.random

import java.io.Serializable
import platform.RandomFactory

/**
 * Base class for sources of random integers.
 */
abstract class RandomSource {

    companion object {

        /**
         * Built before implementation is assigned, which works because DefaultRandom reads
         * implementation only when a method is called.
         */
        val DEFAULT_INSTANCE: DefaultRandom =
            DefaultRandom()

        val implementation: RandomSource =
            RandomFactory.instance.create()
    }

    public abstract fun nextIntBelow(limit: Int): Int

    public abstract fun nextInt(): Int

    /** Forwards every call to [implementation]. */
    class DefaultRandom : RandomSource(), Serializable {
        override fun nextIntBelow(limit: Int): Int = implementation.nextIntBelow(limit)
        override fun nextInt(): Int = implementation.nextInt()
    }
}
