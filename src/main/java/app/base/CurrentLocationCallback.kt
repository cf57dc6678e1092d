/*
 * Takes one fused-location result for a LocationTabFragment, stops further updates so only that
 * fix is used, and reports its first location as the current location type.
 */
package app.base

import com.pelnotro.loyalty.data.model.enumeration.LocationType
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class CurrentLocationCallback(val owner: LocationTabFragment) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) { // Gg map sẽ send back khi có vị trí
        owner.fusedLocationClient.removeLocationUpdates(this)
        val location = locationResult.locations.first()
        owner.onLocationTypeChanged(LocationType.CurrentLocation(location))
    }
}
