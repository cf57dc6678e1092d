package app.lottery

/** A dialog that is closed with a result of type [T] (null: closed without one). */
interface BaseDialogFragmentHolder<T> {
    fun close(result: T?)
}
