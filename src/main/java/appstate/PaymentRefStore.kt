package appstate

/** Process-wide flag that the app's data must be refreshed, set before a language restart. */
object PaymentRefStore {
    @Volatile
    private var needsRefresh: Boolean = false

    @JvmStatic
    fun setNeedsRefresh(value: Boolean) {
        needsRefresh = value
    }
}
