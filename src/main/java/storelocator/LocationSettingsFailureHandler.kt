package storelocator

/**
 * Failure of the location settings check on the store locator: the location is then not fetched,
 * and the failure is only printed.
 */
class LocationSettingsFailureHandler : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        e.printStackTrace()
    }
}
