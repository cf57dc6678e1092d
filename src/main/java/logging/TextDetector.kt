/*
 * Heuristic that samples up to 16 code points from the first 64 bytes of a buffer and reports
 * false if any is a non-whitespace control character or the read hits end of input.
 */
package logging

import bytes.Buffer
import java.io.EOFException

internal fun Buffer.isProbablyText(): Boolean {
    try {
        val head = Buffer()
        val toRead = if (size > 64) 64L else size
        copyTo(head, 0, toRead)

        repeat(16) {
            if (head.exhausted()) return@repeat
            val codePoint = head.readUtf8CodePoint()

            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
