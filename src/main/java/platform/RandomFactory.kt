/*
 * create returns a new ThreadRandom on each call; the companion's instance is the one shared
 * factory.
 */
package platform

import app.random.RandomSource
import app.random.ThreadRandom

/**
 * Chooses the RandomSource that RandomSource.DEFAULT_INSTANCE forwards to on this platform.
 */
class RandomFactory {

    fun create(): RandomSource = ThreadRandom()

    companion object {
        @JvmField
        val instance: RandomFactory = RandomFactory()
    }
}
