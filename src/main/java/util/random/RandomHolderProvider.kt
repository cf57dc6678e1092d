/*
 * Hands out whatever java.util.Random its own RandomHolder returns on each request.
 */
package util.random

import java.util.Random

internal class RandomHolderProvider : RandomProvider() {
    private val randomHolder = RandomHolder()

    override fun getRandom(): Random = randomHolder.get()
}
