/*
 * Holds a redemption activity's store stock and turns it into list rows and map markers.
 * loadStoreStock fills storeStockWrapper, and findStockDetail and the helpers built on it read
 * that wrapper's last response, so they give null or false until a response is there.
 * buildStockItems yields a banner row followed by the filtered stores sorted by distance, and
 * toMapMarkers turns each row into one marker.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.cart.checkout.ResourcesLambda
import app.download.ChangeOnceLiveData
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.RedemptionActivityStoreStockResponse
import com.pelnotro.loyalty.data.model.MapMarkerModel
import com.pelnotro.loyalty.data.model.StoreStockModel
import com.pelnotro.loyalty.data.model.enumeration.LocationType

class RedemptionStoreStockViewModel : BaseViewModel() {

    var selectedLocationType: LocationType? = null
    var autoRefresh = true

    val loading = ChangeOnceLiveData<Boolean>()

    /** Set once a product's store stock page has been opened from the stock tab. */
    var isStoreStockOpened = false

    val storeStockWrapper = APIWrapper<RedemptionActivityStoreStockResponse>(
        APITag.StoreStockForRedemptionActivity,
        viewModelScope,
        false
    )

    /**
     * Returns the first detail whose ID equals id. A null id matches a detail whose ID is null or
     * which has no detail.
     */
    fun findStockDetail(id: Int?) = storeStockWrapper.response?.data?.detailStoreStockList?.find { it?.detail?.ID == id }

    fun isReserved(id: Int?) = findStockDetail(id)?.detail?.IsReserve == true

    fun getStock(id: Int?) = findStockDetail(id)

    /** A product can be ordered when it is a reserve product or has stock left. */
    fun hasStock(id: Int?) = isReserved(id) || (findStockDetail(id)?.stockCountTotal ?: 0) > 0

    /** Loads the store stock of the activity; the result arrives through storeStockWrapper. */
    fun loadStoreStock(activityId: Int?) {
        storeStockWrapper.startRequest { app.viewmodel.storeStockRequest(activityId) }
    }

    /** Stores nearest first; stores without a distance go last. */
    private val locationTypeComparator = compareBy<StoreStockModel> { it.distance ?: Int.MAX_VALUE }

    /**
     * The banner row is always returned, even when there is no stock detail or store list.
     */
    fun buildStockItems(id: Int?): MutableList<StoreStockModel> {
        val stock = findStockDetail(id)
        val image = pickByLanguage(stock?.detail?.productIntroImageEn, stock?.detail?.productIntroImage)
        val model = StoreStockModel(
            itemType = 1,
            bannerUrl = image
        )
        val stockList = stock?.storeStockList

        val list = mutableListOf<StoreStockModel>()

        if (stock != null && stockList != null) {
            // Stores are filtered by StoreStockPredicate, converted and then sorted. sortedWith is
            // stable, so distances 300, null and 120 come out as 120, 300 and null.
            list += stockList.asSequence()
                .filterNotNull()
                .filter(StoreStockPredicate(stock)::invoke)
                .map { ResourcesLambda(3, this)(it) as StoreStockModel }
                .sortedWith(locationTypeComparator)
                .toList()
        }

        // The banner is inserted after sorting so the comparator never moves it.
        list.add(0, model)
        return list
    }

    /**
     * Builds one marker per row, banner included. A row without a store gets store_no 0 and
     * coordinates 0.0.
     */
    fun toMapMarkers(data: MutableList<StoreStockModel>): ArrayList<MapMarkerModel> {
        return ArrayList(data.map {
            val store = it.store
            MapMarkerModel(
                store_no = store?.store_no ?: 0,
                address_eng = store?.address_eng,
                address_chi = store?.address_chi,
                operation_day_eng = store?.operation_day_eng,
                operation_day_chi = store?.operation_day_chi,
                operation_hour_eng = store?.operation_hour_eng,
                operation_hour_chi = store?.operation_hour_chi,
                latitude = store?.latitude ?: 0.0,
                longitude = store?.longitude ?: 0.0
            )
        })
    }
}
