/*
 * Reads every remaining line into a list; use closes the reader even on failure, and constrainOnce
 * lets the line sequence be iterated only once.
 */
package app.files

import java.io.BufferedReader

internal fun BufferedReader.readLines(): ArrayList<String> {
    val result = ArrayList<String>()
    forEachLine { result.add(it) }
    return result
}

private fun BufferedReader.forEachLine(action: (String) -> Unit): Unit =
    useLines { it.forEach(action) }

private inline fun <T> BufferedReader.useLines(block: (Sequence<String>) -> T): T =
    use { block(ReaderLines(it).constrainOnce()) }
