/*
 * Tags a possibly null Location as either the last known fix or a current fix. Both cases expose
 * it through the abstract location property, so callers can read it without checking which case
 * they have.
 */
package com.pelnotro.loyalty.data.model.enumeration

import android.location.Location

sealed class LocationType {
    abstract val location: Location?

    data class LastLocation(override val location: Location?) : LocationType()

    data class CurrentLocation(override val location: Location?) : LocationType()
}
