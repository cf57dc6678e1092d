package util.random

import kotlin.random.Random

/**
 * A wrapper for the random integer value within a range.
 */
fun Random.nextIntInRange(range: IntRange): Int {
    val (from, until) = range.first to range.last

    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    // nextInt's bound is exclusive: 3..MAX draws 2 until MAX, plus 1.
    return when {
        until < Int.MAX_VALUE -> this.nextInt(from, until + 1)
        from > Int.MIN_VALUE -> nextInt(from - 1, until) + 1
        else -> nextInt()
    }
}
