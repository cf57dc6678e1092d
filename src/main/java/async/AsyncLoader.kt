package async

/**
 * Loader whose pending work is delivered by a posted [Task]. [scheduled] is true while such a task
 * is posted and has not run yet, so a loader posts at most one task at a time.
 */
abstract class AsyncLoader {
    @JvmField
    var scheduled: Boolean = false

    /** Delivers the pending work; runs on the thread the task was posted to. */
    abstract fun dispatch()

    /** The posted unit of work of one loader. */
    class Task(@JvmField val loader: AsyncLoader)
}
