/*
 * Narrows the stocks list, which callers fill beforehand, to the chosen region and then to the
 * chosen branch. filterStockByDistrict keeps stocks whose store location is in the list from
 * buildDistrictList, then applies the branch choice. Stocks with itemType 1 skip both location
 * checks and always pass.
 */
package app.viewmodel

import android.content.res.Resources
import app.base.BaseViewModel
import app.ui.helpers.logJson
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.StoreStockModel

class StoreStockFilter : BaseViewModel() {
    var searchText: String? = null

    var region: String? = null

    val stocks = ArrayList<StoreStockModel>()

    fun filterStockByDistrict(resources: Resources, branch: String?): ArrayList<StoreStockModel> {
        val list = buildDistrictList(resources)

        logJson("districtList : " + list, this)

        val filtered = ArrayList<StoreStockModel>()
        stocks.forEach { stock ->
            if (stock.itemType != 1) {
                val s = pickByLanguage(stock.store?.location_eng, stock.store?.location_chi)
                // A store with no location in the current language gives null and is dropped,
                // since the list holds only non-null strings.
                if (s in list)
                    filtered.add(stock)
            } else {
                filtered.add(stock)
            }
        }

        val filteredByBranch = ArrayList<StoreStockModel>()
        filtered.forEach { stock ->
            if (stock.itemType == 1 || branch == null || branch == resources.getString(R.string.branch_all) || branch == pickByLanguage(stock.store?.location_eng, stock.store?.location_chi)) {
                filteredByBranch.add(stock)
            }
        }

        return filteredByBranch.toMutableList() as ArrayList<StoreStockModel>
    }

    /**
     * Builds the "all" label followed by the region's branch names that occur as a store location
     * among stocks. An empty stocks list gives just the "all" label, and an unmatched region
     * merges all three arrays without duplicates.
     */
    fun buildDistrictList(resources: Resources): ArrayList<String> {
        val branchList: List<String>
        val list = arrayListOf(resources.getString(R.string.branch_all))

        if (stocks.isNotEmpty()) {
            branchList = when (region) {
                resources.getString(R.string.branch_hong_kong_island) -> {
                    resources.getStringArray(R.array.branch_hk).toList()
                }
                resources.getString(R.string.branch_kowloon) -> {
                    resources.getStringArray(R.array.branch_kln).toList()
                }
                resources.getString(R.string.branch_new_territories) -> {
                    resources.getStringArray(R.array.branch_nt).toList()
                }
                else -> {
                    ArrayList<String>().apply {
                        addAll(resources.getStringArray(R.array.branch_hk).toList())
                        addAll(resources.getStringArray(R.array.branch_kln).toList())
                        addAll(resources.getStringArray(R.array.branch_nt).toList())
                    }.distinct().toMutableList()
                }
            }

            stocks.mapNotNull { pickByLanguage(it.store?.location_eng, it.store?.location_chi) }.toList().run {
                list.addAll(branchList.filter { it in this })
            }
        }

        return list
    }
}
