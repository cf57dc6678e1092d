package bytes

import java.util.concurrent.atomic.AtomicReference

object SegmentPool {

    /** The maximum number of bytes to pool. */
    private const val MAX_SIZE = 64 * 1024

    /**
     * A sentinel that marks a bucket as held by some thread. It is compared by identity and never
     * returned from take.
     */
    private val LOCK = Segment(ByteArray(0), 0, 0, false)

    val bucketCount: Int
    val hashBuckets: Array<AtomicReference<Segment?>>

    init {
        // Largest power of two not above processors*2-1, so bucketCount-1 works as a bit mask. For
        // example, 4 processors give highestOneBit(7) = 4.
        bucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
        hashBuckets = Array(bucketCount) { AtomicReference<Segment?>() }
    }

    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled

        val hashBucket = (Thread.currentThread().id and (bucketCount - 1L)).toInt()
        val hashBucketRef = hashBuckets[hashBucket]

        // Swapping in LOCK acquires the bucket. Every path after this must store a value back, or
        // the bucket stays locked.
        val next = hashBucketRef.getAndSet(LOCK)
        if (next === LOCK) {
            // We failed to acquire the bucket.
            return
        }
        // We acquired the bucket.
        val byteCount = next?.limit ?: 0
        if (byteCount >= MAX_SIZE) {
            // Pool is full.
            hashBucketRef.set(next)
            return
        }
        segment.next = next
        segment.pos = 0
        // The head's limit holds the bucket's total pooled bytes. For example, a third segment
        // gets 16384 + 8192 = 24576.
        segment.limit = byteCount + Segment.SIZE
        hashBucketRef.set(segment)
    }

    fun take(): Segment {
        val hashBucket = (Thread.currentThread().id and (bucketCount - 1L)).toInt()
        val hashBucketRef = hashBuckets[hashBucket]
        val first = hashBucketRef.getAndSet(LOCK)

        if (first === LOCK) {
            // We failed to acquire the bucket.
            return Segment()
        }
        if (first == null) {
            // We acquired an empty bucket.
            hashBucketRef.set(null)
            return Segment()
        }
        // We acquired a bucket with at least one segment.
        hashBucketRef.set(first.next)
        first.next = null
        // pos is already 0 from recycle. Resetting limit drops the running total, so the segment
        // is returned empty.
        first.limit = 0

        return first
    }
}
