/*
 * On click, passes the map fragment's context, its selected marker and the address text shown in
 * tvAddress to MapMarkers.openInMaps.
 */
package app.storelocator

import android.view.View
import app.download.MapMarkers

class CopyTextClickListener(
    private val fragment: StoreLocatorMapFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MapMarkers.openInMaps(
            fragment.requireContext(),
            fragment.selectedMarker,
            fragment.binding.tvAddress.text.toString()
        )
    }
}
