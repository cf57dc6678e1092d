package app.viewmodel

import com.pelnotro.loyalty.data.model.DateRange

/**
 * All fields null means nothing is picked yet. Change it with copy().
 */
data class PickUpUiState(
    val selectedRegion: String? = null,
    val selectedDistrict: String? = null,
    val selectedStoreId: Int? = null,
    val selectedStoreAddress: String? = null,
    val selectedPickUpPeriod: DateRange? = null
)
