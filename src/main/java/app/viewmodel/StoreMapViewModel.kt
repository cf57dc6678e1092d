/*
 * Keeps a list of store map markers that callers fill, and turns it into Google Maps marker
 * options or per-store text. buildMarkers gives every marker one option, using currentIcon for the
 * store whose number matches currentMarker. getAddress and getOperationHours find the first marker
 * with the given store number and read the saved app language on each call, choosing English text
 * only for Language.EN.
 */
package app.viewmodel

import app.base.BaseViewModel
import app.base.JsonHelper
import app.download.LanguageStore
import app.ui.helpers.joinNonEmpty
import com.pelnotro.loyalty.data.model.MapMarkerModel
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class StoreMapViewModel : BaseViewModel() {

    /**
     * If two markers share a store number, the lookups below see only the first.
     */
    val markers = ArrayList<MapMarkerModel>()

    fun buildMarkers(
        currentMarker: Int,
        currentIcon: BitmapDescriptor,
        icon: BitmapDescriptor
    ): ArrayList<Pair<Int, MarkerOptions>> {
        val options = ArrayList<Pair<Int, MarkerOptions>>()

        markers.forEach {
            val lat = LatLng(it.latitude, it.longitude)
            // Pairing each option with its store number lets callers tie a map marker back to its
            // store.
            options.add(Pair(it.store_no, MarkerOptions().position(lat).icon(
                if (it.store_no == currentMarker) currentIcon else icon
            )))
        }

        return options
    }

    /**
     * Returns null when no marker has this store number.
     */
    fun getAddress(storeId: Int) =
        markers.firstOrNull { it.store_no == storeId }?.let {
            val lang = LanguageStore.prefs
                ?.getString("KEY_APP_LANGUAGE", null)
                ?.let { value -> JsonHelper.fromJson(Language::class.java, value) }
            // A null prefs object or a missing key leaves lang null, which picks the Chinese
            // address.
            if (lang == Language.EN) it.address_eng else it.address_chi
        }

    fun getOperationHours(id: Int) =
        markers.firstOrNull { it.store_no == id }?.let {
            val lang = LanguageStore.prefs
                ?.getString("KEY_APP_LANGUAGE", null)
                ?.let { value -> JsonHelper.fromJson(Language::class.java, value) }
            if (lang == Language.EN) {
                joinNonEmpty(it.operation_day_eng, it.operation_hour_eng)
            } else {
                joinNonEmpty(it.operation_day_chi, it.operation_hour_chi)
            }
        }

}
