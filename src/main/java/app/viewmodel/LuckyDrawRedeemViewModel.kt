/*
 * Holds a lucky-draw redemption's choices (branch filter, selected store and pick-up dates) and
 * derives from them the eligible stores, the branch options and a date-range text. Stores come
 * from storeListRequest and are narrowed to the store numbers in redeemData, unless that list
 * holds only 0. doRedeemLuckyDrawSeat sends the chosen store's address and the activity id through
 * redeemRequest.
 */
package app.viewmodel

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.pelnotro.loyalty.data.model.LuckyDrawRedeemData
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import java.util.ArrayList
import java.util.Calendar

class LuckyDrawRedeemViewModel : BaseViewModel() {
    /**
     * 0 merges the three branch arrays, 1 to 3 each pick one of them, and any other value gives no
     * areas.
     */
    var branchFilter = 0
    /**
     * Index into storeNames; -1 or an out-of-range index sends an empty address.
     */
    var selectedIndex = -1
    var storeNames: MutableList<StoreListResponse.ListData> = arrayListOf()
    var selectedDistrict: String? = null

    var selectedDate: String? = null
    var shopStartDate: String? = null
    var shopEndDate: String? = null
    var pickUpDate: String? = null
    /**
     * When true, the range runs from shopStartDate to shopEndDate instead of from pickUpDate to
     * pickUpDate plus dayOffset.
     */
    var allStoresOnly = false
    var dayOffset: Int = 0
    var redeemData: LuckyDrawRedeemData? = null

    val storeListRequest = APIWrapper<StoreListResponse>(APITag.StoreList, viewModelScope)
    val redeemRequest = RestfulAPIWrapper<String>(APITag.RedeemLotteryGift, viewModelScope, false, isSingleLiveEvent = true)

    /**
     * Both ends are reformatted from ElvaToAPIDateFormat to PickUpDateFormat; if either end is
     * missing or fails to reformat, null is returned.
     */
    fun getDateRangeText(): String? {
        val startDate = if (allStoresOnly) shopStartDate else pickUpDate
        if (startDate != null) {
            val formatter = DateFormatter.ElvaToAPIDateFormat
            val format = DateFormatter.PickUpDateFormat
            val start = formatter.transform(startDate, format)
            if (start != null) {
                val end = computedDate?.let { formatter.transform(it, format) }
                if (end != null) {
                    return "${start} - ${end}"
                }
            }
        }
        return null
    }

    fun getBranchOptions(resources: Resources): ArrayList<String> {
        val options = arrayListOf(resources.getString(R.string.branch_all))
        val stores = stores
        // With no eligible stores, only the all-branches entry is returned.
        if (stores.isNotEmpty()) {
            val areas = when (branchFilter) {
                0 -> mutableListOf<String>().apply {
                    addAll(resources.getStringArray(R.array.branch_hk).toList())
                    addAll(resources.getStringArray(R.array.branch_kln).toList())
                    addAll(resources.getStringArray(R.array.branch_nt).toList())
                }.toSet().sorted()
                1 -> resources.getStringArray(R.array.branch_hk).toList()
                2 -> resources.getStringArray(R.array.branch_kln).toList()
                3 -> resources.getStringArray(R.array.branch_nt).toList()
                else -> listOf()
            }
            val names = stores.mapNotNull { it.let { pickByLanguage(it.location_eng, it.location_chi) } }.toList()
            // Keeps only the areas that match some store's location in the current language, in
            // area order.
            options.addAll(areas.filter { names.contains(it) })
        }
        return options
    }

    /**
     * E.g. a dayOffset of 7 gives the date a week after pickUpDate, in the same format.
     */
    val computedDate: String?
        get() = if (allStoresOnly) shopEndDate else {
            DateFormatter.ElvaToAPIDateFormat.let { formatter ->
                formatter.toCalendar(pickUpDate)?.apply { add(Calendar.DAY_OF_YEAR, dayOffset) }.let { formatter.fromCalendar(it) }
            }
        }

    val stores: List<StoreListResponse.ListData>
        get() = if (isAllStoresOnly()) {
            storeListRequest.response?.data ?: emptyList()
        } else {
            storeListRequest.response?.data?.let { data ->
                data.filter { item ->
                    redeemData?.stores?.contains(item.store_no) == true
                }.toList()
            } ?: emptyList()
        }

    /**
     * True only for a store list of exactly [0]; [0, 5], an empty list and null all give false.
     */
    fun isAllStoresOnly(): Boolean = redeemData?.stores?.size == 1 && redeemData?.stores?.get(0) == 0

    suspend fun getStoreList() = APIManager.getStoreList()

    /**
     * Sends the redeem request for the chosen store (matched by its address in the current
     * language; any store in all-stores mode) and pick-up dates.
     */
    fun doRedeemLuckyDrawSeat() {
        val address = storeNames.getOrNull(selectedIndex)?.let { pickByLanguage(it.address_eng, it.address_chi) }.orEmpty()
        redeemRequest.startRequest { RedeemLotteryGiftCoroutine(this, address, redeemData?.activityId).execute() }
    }
}
