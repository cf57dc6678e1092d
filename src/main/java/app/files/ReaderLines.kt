/*
 * Adapts a BufferedReader into a line Sequence whose iterator reads one line ahead: hasNext caches
 * the line, and next hands it out and clears the cache. The done flag stops further readLine calls
 * after end of stream, and the reader is not closed here.
 */
package app.files

import java.io.BufferedReader
import java.util.NoSuchElementException

internal class ReaderLines(val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> {
        class LineIterator : Iterator<String> {
            private var nextLine: String? = null
            private var done = false

            override fun hasNext(): Boolean {
                if (nextLine == null && !done) {
                    nextLine = reader.readLine()
                    if (nextLine == null) {
                        done = true
                    }
                }
                return nextLine != null
            }

            override fun next(): String {
                if (!hasNext()) throw NoSuchElementException()
                val answer = nextLine
                nextLine = null
                return answer!!
            }
        }
        return LineIterator()
    }
}
