/*
 * A Segment is a node in a circular doubly linked list and exposes the bytes data[pos, limit) of
 * its array. The no-arg constructor allocates and owns an 8192-byte array, while the other wraps
 * an existing array without owning it. sharedCopy marks both views shared, which stops writeTo
 * from compacting that array.
 */
package bytes

class Segment {

    val data: ByteArray

    var pos: Int = 0
    var limit: Int = 0
    var shared = false
    val owner: Boolean

    var next: Segment? = null
    var prev: Segment? = null

    constructor() {
        data = ByteArray(Segment.SIZE)
        owner = true
    }

    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        owner = false
    }

    /**
     * Unlinks this node and returns its successor, or null when it pointed to itself as the only
     * node.
     */
    fun pop(): Segment? {
        val result = if (next === this) null else next
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    fun push(segment: Segment) {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
    }

    fun sharedCopy(): Segment {
        shared = true
        return Segment(data, pos, limit, true)
    }

    /**
     * Copies byteCount bytes from pos into sink's tail and advances both. If the tail is too
     * short, sink's bytes move to index 0 first: with sink pos 5000, limit 8000 and 1000 bytes,
     * 4000 fits, so limit becomes 3000 before the copy.
     */
    fun writeTo(sink: Segment, byteCount: Int) {
        if (sink.owner.not()) throw IllegalStateException("only owner can write")
        if (sink.limit + byteCount > SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw IllegalArgumentException()
            if (sink.limit + byteCount - sink.pos > SIZE) {
                // We can't fit byteCount bytes into the sink's data array.
                throw IllegalArgumentException()
            }
            sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }

        data.copyInto(sink.data, destinationOffset = sink.limit, startIndex = pos, endIndex = pos + byteCount)
        sink.limit += byteCount
        pos += byteCount
    }

    companion object {
        /** The size of all segments in bytes. */
        const val SIZE = 8192
    }
}
