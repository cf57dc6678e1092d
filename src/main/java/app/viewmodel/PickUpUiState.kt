/*
 * Holds the pick-up choices of region, district, store and pick-up period, each null until set.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.model.DateRange

data class PickUpUiState(
    @JvmField val region: String? = null,
    @JvmField val district: String? = null,
    @JvmField val storeId: Int? = null,
    /** The selected store's address. */
    @JvmField val store: String? = null,
    @JvmField val pickUpPeriod: DateRange? = null
) {
    /** The same values under the names other callers use. */
    @JvmField val storeNo: Int? = storeId
    /**
     * These body fields fall outside equals and copy, but copy recomputes them from the new
     * constructor values.
     */
    @JvmField val dateRange: DateRange? = pickUpPeriod
    val selectedRegion get() = region
    val selectedDistrict get() = district
    val selectedStoreId get() = storeId
    val selectedStoreAddress get() = store
    val selectedPickUpPeriod get() = pickUpPeriod
}
