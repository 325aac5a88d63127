/*
 * Supplies a java.util.Random from its own RandomStorage on every request.
 */
package app.random

import java.util.Random

class ThreadRandom : RandomProvider() {

    val storage: RandomStorage = RandomStorage()

    override fun getRandom(): Random = storage.get()

}
