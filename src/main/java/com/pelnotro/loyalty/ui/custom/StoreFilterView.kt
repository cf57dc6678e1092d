/*
 * Drives three chained auto-complete fields (region, district and address) for picking a store
 * from the list given to setStores. The text in the region and district fields is the filter
 * state. getDistrictListByRegion turns the region text into the districts that have stores, and
 * updateAddressList narrows stores to filteredStores and shows their addresses. Field texts must
 * therefore be set before these lists are rebuilt, as setSelectedStore and resetFilters do.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import com.pelnotro.loyalty.databinding.StoreFilterBinding
import app.download.FilterableListAdapter
import app.ui.helpers.getAutoCompleteView
import app.ui.helpers.logJson
import app.ui.view.StoreFilterAutoCompleteListener
import app.ui.view.StoreFilterClearListener
import app.ui.view.StoreFilterItemListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.StoreFilterModel

class StoreFilterView(
    context: Context,
    attr: AttributeSet
) : RelativeLayout(context, attr, DEFAULT_VALUE) {

    val binding: StoreFilterBinding
    val stores = ArrayList<StoreFilterModel>()
    /**
     * Rebuilt on every updateAddressList call; position i matches entry i of the address adapter
     * list, since that list is mapped from it.
     */
    var filteredStores = ArrayList<StoreFilterModel>()
    /**
     * Written only by setSelectedStore and resetFilters.
     */
    var selectedStore: StoreFilterModel? = null
        private set

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun resetFilters(view: StoreFilterView, tvRegion: AutoCompleteTextView) {
            val binding = view.binding
            binding.districtLayout.editText?.setText(tvRegion.context.getString(R.string.branch_all))
            binding.addressLayout.editText?.setText("")
            view.selectedStore = null
            view.setDistrictAdapter(view.getDistrictListByRegion())
            view.updateAddressList()
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_store_filter, this, false)
        addView(view)
        binding = StoreFilterBinding.bind(view)

        val regionAdapterList = resources.getStringArray(R.array.branch_region).toMutableList()
        binding.regionLayout.getAutoCompleteView()?.apply {
            setAdapter(FilterableListAdapter(context, regionAdapterList))
            setOnItemClickListener(StoreFilterAutoCompleteListener(this@StoreFilterView, this))
        }
        // The region field starts at the all entry, which getDistrictListByRegion expands to the
        // districts of all three region arrays.
        binding.regionLayout.editText?.setText(context.getString(R.string.branch_all))

        binding.districtLayout.getAutoCompleteView()?.onItemClickListener = StoreFilterClearListener(this)
        binding.districtLayout.editText?.setText(context.getString(R.string.branch_all))

        binding.addressLayout.getAutoCompleteView()?.setOnItemClickListener(StoreFilterItemListener(this))
    }

    // Districts of the selected region that have at least one store, preceded by the "all" entry
    private fun getDistrictListByRegion(): MutableList<String> {
        val districtAdapterList = arrayListOf(this.resources.getString(R.string.branch_all))
        // With no stores loaded, the list holds only the all entry.
        if (stores.isNotEmpty()) {
            // Regions are matched by their displayed text, so a null or unrecognised region falls
            // to the empty array.
            val districtList = when (this.getSelectedRegion()) {
                context.getString(R.string.branch_all) ->
                    resources.getStringArray(R.array.branch_hk) +
                            resources.getStringArray(R.array.branch_kln) +
                            resources.getStringArray(R.array.branch_nt)

                context.getString(R.string.branch_hong_kong_island) -> resources.getStringArray(R.array.branch_hk)
                context.getString(R.string.branch_kowloon) -> resources.getStringArray(R.array.branch_kln)
                context.getString(R.string.branch_new_territories) -> resources.getStringArray(R.array.branch_nt)
                else -> emptyArray<String>()
            }.toMutableSet().toMutableList().filter { district -> stores.any { it.location == district } }
            districtAdapterList.addAll(districtList)
        }
        return districtAdapterList
    }

    private fun getSelectedDistrict(): String? = binding.districtLayout.editText?.text?.toString()
    private fun getSelectedRegion(): String? = binding.regionLayout.editText?.text?.toString()

    fun setStores(storeList: ArrayList<StoreFilterModel>) {
        stores.run {
            clear()
            addAll(storeList)
        }
        updateAddressList()
        setDistrictAdapter(getDistrictListByRegion())
    }

    fun setDistrictAdapter(list: List<String>) {
        binding.districtLayout.getAutoCompleteView()?.setAdapter(
            FilterableListAdapter(context, list)
        )
    }

    fun updateAddressList() {
        val districtsInRegion = getDistrictListByRegion()
        val filteredAddresses =
            stores.filter { store -> store.location in districtsInRegion }.filter { store ->
                getSelectedDistrict() == store.location || getSelectedDistrict() == resources.getString(R.string.branch_all)
            }
        filteredStores = ArrayList(filteredAddresses)
        val addressAdapterList = filteredStores.map { it.address }.toMutableList()
        logJson("addressList : $addressAdapterList", this)
        binding.addressLayout.getAutoCompleteView()?.setAdapter(
            FilterableListAdapter(
                context,
                addressAdapterList
            )
        )
    }

    fun setSelectedStore(selectedStoreId: Int?) {
        // A null id changes nothing, while an id with no matching store clears the region,
        // district and address texts.
        if (selectedStoreId == null) return
        selectedStore = stores.firstOrNull { it.store_no == selectedStoreId }

        binding.run {
            // The region is the first of the three district arrays that contains the store's
            // location.
            regionLayout.editText?.setText(
                selectedStore?.location.let { storeLocation ->
                    when (storeLocation) {
                        in context.resources.getStringArray(R.array.branch_hk) -> context.getString(R.string.branch_hong_kong_island)
                        in context.resources.getStringArray(R.array.branch_kln) -> context.getString(R.string.branch_kowloon)
                        in context.resources.getStringArray(R.array.branch_nt) -> context.getString(R.string.branch_new_territories)
                        else -> null
                    }
                }
            )
            districtLayout.editText?.setText(selectedStore?.location)
            // Runs after both texts are set, because the district and address lists are derived
            // from them.
            setDistrictAdapter(getDistrictListByRegion())
            updateAddressList()
            addressLayout.editText?.setText(selectedStore?.address)
        }
    }
}
