/*
 * Bundles a fixed pickup Config with mutable selected store and period fields, which start null
 * until assigned, and stays Parcelable.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PickUpInfo(
    val config: Config,
    var selectedStoreId: Int? = null,
    var selectedStoreDistrict: String? = null,
    var selectedStoreAddress: String? = null,
    var selectedPickUpPeriod: DateRange? = null
) : Parcelable {

    /**
     * Unless given, there are no available stores and leadTime is 0. Only isFixedPickUpPeriod has
     * to be passed.
     */
    @Parcelize
    data class Config(
        val availableStores: List<Int> = emptyList(),
        val pickUpDateRange: DateRange? = null,
        val isFixedPickUpPeriod: Boolean,
        val leadTime: Int = 0
    ) : Parcelable
}
