/*
 * Presents several byte arrays as one immutable ByteString without joining them, using directory
 * to map a logical index to an array and an offset in it. Reads, comparisons, hashing and digests
 * walk the arrays run by run. base64, toString, toAsciiLowercase and toByteArray first flatten the
 * bytes through copyBytes, and write hands the arrays to a Buffer as shared segments.
 */
package bytes

import java.security.MessageDigest
import lookup.SegmentLookup

internal class SegmentedByteString(
    /** A segmented byte string composes multiple arrays of bytes. This field exposes each of the
     * arrays. `directory.length == segments.length * 2`, where the first half of the
     * collection is the exclusive end index of each segment, and the second half of the collection
     * is the start index of each segment within the backing arrays. For example, the byte at index 0
     * is in `segments[0]` at offset `directory[segments.length]`.  */
    @Transient val segments: Array<ByteArray>, @Transient val directory: IntArray
) : ByteString(EMPTY.data) {
    override fun base64(): String {
        return ByteString(copyBytes()).base64()
    }

    override fun base64Url(): String {
        throw NullPointerException()
    }

    /**
     * Example: segments of 3 and 4 bytes starting at array offsets 2 and 0 give directory [3, 7,
     * 2, 0]; if index 5 falls in segment 1, segmentOffset is 3 and start is 0, so the result is
     * segments[1][2].
     */
    override fun get(index: Int): Byte {
        Util.checkOffsetAndCount(directory[segments.size - 1].toLong(), index.toLong(), 1)
        val segment = SegmentLookup.segment(this, index)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val start = directory[segments.size + segment]
        return segments[segment][index - segmentOffset + start]
    }

    /**
     * The last cumulative end index equals the total length.
     */
    override fun size(): Int = directory[segments.size - 1]

    override fun toByteArray(): ByteArray {
        return copyBytes()
    }

    /**
     * Links the first byteCount bytes into buffer without copying, one shared Segment per run;
     * with the example directory and byteCount 5, the runs are segments[0][2, 5) and
     * segments[1][0, 2), and buffer.size grows by 5.
     */
    override fun write(buffer: Buffer, byteCount: Int) {
        var pos = 0
        var i = SegmentLookup.segment(this, pos)
        while (pos < byteCount) {
            val segmentOffset = if (i == 0) 0 else directory[i - 1]
            val segmentSize = directory[i] - segmentOffset
            val arrayIndex = directory[segments.size + i]
            val segmentReadCount = kotlin.math.min(byteCount, segmentOffset + segmentSize) - pos
            val segmentPos = arrayIndex + (pos - segmentOffset)
            val segment = Segment(segments[i], segmentPos, segmentPos + segmentReadCount, true)
            if (buffer.head == null) {
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            } else {
                // head.prev is the tail of the circular list, so push appends there.
                buffer.head!!.prev!!.push(segment)
            }
            pos += segmentReadCount
            i++
        }
        buffer.size += byteCount

    }

    /**
     * Out-of-range offsets give false instead of an exception; each pass compares the run up to
     * the nearer of the segment end and offset + byteCount.
     */
    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }
        var pos = offset
        var otherPos = otherOffset
        var i = SegmentLookup.segment(this, pos)
        while (pos < offset + byteCount) {
            val segmentOffset = if (i == 0) 0 else directory[i - 1]
            val segmentSize = directory[i] - segmentOffset
            val arrayIndex = directory[segments.size + i]
            val segmentReadCount = kotlin.math.min(offset + byteCount, segmentOffset + segmentSize) - pos
            val segmentPos = arrayIndex + (pos - segmentOffset)
            if (!Util.arrayRangeEquals(segments[i], segmentPos, other, otherPos, segmentReadCount)) {
                return false
            }
            otherPos += segmentReadCount
            pos += segmentReadCount
            i++
        }
        return true
    }

    /**
     * Hands each backing slice to other.rangeEquals, so other may itself be segmented; both sides
     * are read from index 0.
     */
    override fun rangeEquals(other: ByteString, byteCount: Int): Boolean {
        if (size() - byteCount < 0) {
            return false
        }
        var pos = 0
        var otherPos = 0
        var i = SegmentLookup.segment(this, 0)
        while (pos < byteCount) {
            val segmentOffset = if (i == 0) 0 else directory[i - 1]
            val segmentSize = directory[i] - segmentOffset
            val arrayIndex = directory[segments.size + i]
            val segmentReadCount = kotlin.math.min(byteCount, segmentOffset + segmentSize) - pos
            val segmentPos = arrayIndex + (pos - segmentOffset)
            if (!other.rangeEquals(otherPos, segments[i], segmentPos, segmentReadCount)) {
                return false
            }
            otherPos += segmentReadCount
            pos += segmentReadCount
            i++
        }
        return true
    }

    /**
     * Folds every byte in order as 31 * h + byte, starting from 1, so the result depends only on
     * content and not on how it is split; hash caches it, with 0 meaning not yet computed.
     */
    override fun hashCode(): Int {
        var result = hash
        if (result != 0) return result
        result = 1
        var s = 0
        var pos = 0
        while (s < segments.size) {
            val data = segments[s]
            val segmentOffset = directory[segments.size + s]
            val segmentSize = directory[s] - pos
            var i = segmentOffset
            val limit = segmentOffset + segmentSize
            while (i < limit) {
                result = 31 * result + data[i]
                i++
            }
            pos = directory[s]
            s++
        }
        return result.also { hash = it }
    }

    override fun digest(algorithm: String): ByteString {
        val digest = MessageDigest.getInstance(algorithm)
        var pos = 0
        var s = 0
        while (s < segments.size) {
            val segmentOffset = directory[segments.size + s]
            val segmentSize = directory[s]
            // segmentSize holds the cumulative end, so the run length is that end minus the
            // previous end kept in pos.
            digest.update(segments[s], segmentOffset, segmentSize - pos)
            pos = segmentSize
            s++
        }
        return ByteString(digest.digest())
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            // Equal means the same size and the same bytes, whatever kind of ByteString other is.
            other is ByteString && other.size() == size() && rangeEquals(other, size()) -> true
            else -> false
        }
    }

    override fun toAsciiLowercase(): ByteString {
        return ByteString(copyBytes()).toAsciiLowercase()
    }

    /**
     * Flattens the runs in order into one new array of size() bytes.
     */
    fun copyBytes(): ByteArray {
        val result = ByteArray(size())
        var resultPos = 0
        var s = 0
        while (s < segments.size) {
            val segmentOffset = directory[segments.size + s]
            val segmentSize = directory[s]
            // directory[s] is a cumulative end, so subtracting the bytes already copied gives this
            // run's length.
            val size = segmentSize - resultPos
            segments[s].copyInto(result, resultPos, startIndex = segmentOffset, endIndex = segmentOffset + size)
            resultPos += size
            s++
        }
        return result
    }

    override fun toString(): String {
        return ByteString(copyBytes()).toString()
    }
}
