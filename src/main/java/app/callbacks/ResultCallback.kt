package app.callbacks

/** A yes/no test of one value, such as matching a calendar day against a date. */
fun interface ResultCallback {
    fun test(obj: Any?): Boolean
}
