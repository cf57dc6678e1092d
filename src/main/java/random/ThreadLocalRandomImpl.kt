/*
 * Supplies random numbers from the calling thread's ThreadLocalRandom, fetched afresh on each
 * access rather than stored.
 */
package random

import util.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomImpl : RandomBase() {
    override val random: Random
        get() = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }
}
