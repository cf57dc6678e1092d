/*
 * Filters a store list by the chosen keyword, branch and service, then sorts the result by
 * distance. Callers set region, branch, service and keyword on the instance first; filterStores
 * reads them and calls buildBranchList, which uses region to choose the branch names. A non-empty
 * keyword replaces the branch filter instead of combining with it.
 */
package app.viewmodel

import android.content.Context
import app.base.BaseViewModel
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.pelnotro.loyalty.data.model.enumeration.StoreService

class StoreListFilter : BaseViewModel() {

    var region: String? = null

    var branch: String? = null

    var service: StoreService? = null

    var keyword: String? = null

    fun filterStores(context: Context, storeList: List<StoreListResponse.ListData>): List<StoreListResponse.ListData> {
        var filteredList: List<StoreListResponse.ListData> = storeList

        // The keyword is matched case-insensitively against the store address in the current
        // language, and a store with no address in that language is dropped.
        keyword?.let { key ->
            if (key.isNotEmpty()) {
                filteredList = filteredList.filter {
                    val address = pickByLanguage(it.address_eng, it.address_chi)
                    address?.contains(key, true) ?: false
                }
            }
        }

        // The branch filter runs only when there is no keyword. With a null branch or the "all"
        // label, a store is kept if its location is one of the region's branches found in the
        // list; for example, region Kowloon keeps only stores located in a Kowloon branch.
        if (keyword.isNullOrEmpty()) {
            val branchList = buildBranchList(context, filteredList)
            filteredList = filteredList.filter {
                val location = pickByLanguage(it.location_eng, it.location_chi)
                when (branch) {
                    null -> location in branchList
                    context.getString(R.string.branch_all) -> location in branchList
                    else -> location == branch
                }
            }
        }

        // Each service keeps only the stores whose matching flag for that service is true.
        service?.run {
            filteredList = filteredList.filter {
                when (this) {
                    is StoreService.Coffee -> it.hoYo
                    is StoreService.Bakery -> it.IB_FBA
                    is StoreService.SteamStation -> it.steamStation
                }
            }
        }

        // compareValues puts stores with a null distance before those with any value.
        return filteredList.sortedWith(DistanceComparator())
    }

    /**
     * Returns the "all" label followed by the region's branch names, in resource order, that
     * appear as a store location in storeList. An empty storeList gives only the "all" label, and
     * a null or unrecognised region uses all three region arrays joined with duplicates removed.
     */
    fun buildBranchList(context: Context, storeList: List<StoreListResponse.ListData>): ArrayList<String> {
        val list = arrayListOf(context.getString(R.string.branch_all))
        val branchList: List<String>

        if (storeList.isNotEmpty()) {
            branchList = when (region) {
                context.getString(R.string.branch_hong_kong_island) -> context.resources.getStringArray(R.array.branch_hk).toList()
                context.getString(R.string.branch_kowloon) -> context.resources.getStringArray(R.array.branch_kln).toList()
                context.getString(R.string.branch_new_territories) -> context.resources.getStringArray(R.array.branch_nt).toList()
                else -> ArrayList<String>().apply {
                    addAll(context.resources.getStringArray(R.array.branch_hk))
                    addAll(context.resources.getStringArray(R.array.branch_kln))
                    addAll(context.resources.getStringArray(R.array.branch_nt))
                }.distinct()
            }

            val location = ArrayList<String>().apply {
                for (data in storeList) {
                    pickByLanguage(data.location_eng, data.location_chi)?.let {
                        this.add(it)
                    }
                }
            }.toSet()
            list.addAll(branchList.filter { it in location })
        }

        return list
    }

    class DistanceComparator : Comparator<StoreListResponse.ListData> {
        override fun compare(p0: StoreListResponse.ListData, p1: StoreListResponse.ListData): Int {
            return compareValues(p0.distance, p1.distance)
        }
    }
}
