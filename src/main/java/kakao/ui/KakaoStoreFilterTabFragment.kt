/*
 * Lists store stock for one product, filtered by region and district picked from two drop-downs.
 * The adapter, listeners and drop-downs are wired in onBindActivity, which copies the stocks into
 * a fragment-scoped filter model and restores its saved region and search text. The tab shares
 * three view models with the nested event graph, while the filter model lives only as long as this
 * fragment. Clicks on rows, the location icon or the distance hand off to listener classes that
 * call back into this fragment.
 */
package kakao.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.diff.StoreStockDiffCallback
import app.download.FilterableListAdapter
import app.kakao.ui.StoreStockAdapter
import app.storelocator.StoreMapsFragmentArgs
import app.ui.helpers.getAutoCompleteView
import app.ui.helpers.viewBindingOf
import app.viewmodel.RedemptionInfoViewModel
import app.viewmodel.RedemptionStoreStockViewModel
import app.viewmodel.RedemptionViewModel
import app.viewmodel.StoreStockFilter
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.StoreStockModel
import com.pelnotro.loyalty.databinding.FragmentKakaoStoreFilterTabBinding

class KakaoStoreFilterTabFragment : BaseFragment(R.layout.fragment_kakao_store_filter_tab) {

  /**
   * Set in onBindActivity; any use before then throws.
   */
  lateinit var storeAdapter: StoreStockAdapter

  val binding by viewBindingOf(FragmentKakaoStoreFilterTabBinding::bind)

  val nestedStoreStockViewModel by navGraphViewModels<RedemptionInfoViewModel>(
    R.id.nested_nav_event_kakao
  )

  val storeViewModel by navGraphViewModels<RedemptionStoreStockViewModel>(
    R.id.nested_nav_event_kakao
  )

  val nestedFilterViewModel by navGraphViewModels<RedemptionViewModel>(
    R.id.nested_nav_event_kakao
  )

  val filterViewModel by viewModels<StoreStockFilter>()

  // Selector passed to the store view model to decide which stocks this tab lists
  val storeIdArg by lazy { arguments?.getInt("BUNDLE_KEY_PRODUCT_ID", 0) }

  companion object {}

  override fun onBindActivity() {
    // The reserved flag for this selector is fixed when the adapter is built.
    storeAdapter = StoreStockAdapter(storeViewModel.isReserved(storeIdArg)).apply {
      setDiffCallback(StoreStockDiffCallback())
    }

    binding.rvStore.apply {
      adapter = storeAdapter
      layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }
    storeAdapter.setOnItemClickListener(StoreStockClickListener(this, storeAdapter))
    // Only these two child views trigger the child click listener.
    storeAdapter.addChildClickViewIds(R.id.iv_location, R.id.tv_distance)
    storeAdapter.setOnItemChildClickListener(StoreStockRemoveListener(this, storeAdapter))

    val list = storeViewModel.buildStockItems(storeIdArg)
    // Clearing first keeps the filter model from holding duplicates when the view is bound again.
    filterViewModel.stocks.clear()
    filterViewModel.stocks.addAll(list)

    val regionArray = resources.getStringArray(R.array.branch_region)
    val regionList = regionArray.toMutableList()
    binding.tilRegion.getAutoCompleteView()?.apply {
      setAdapter(FilterableListAdapter(this.context, regionList))
      setOnItemClickListener(BranchFilterItemClickListener(
        this@KakaoStoreFilterTabFragment,
        this
      ))
    }
    // A missing or empty region shows the "all" label.
    if (filterViewModel.region.isNullOrEmpty()) {
      binding.tilRegion.editText?.setText(context?.getString(R.string.branch_all))
    }
    binding.tilDistrict.getAutoCompleteView()
      ?.let { it.setOnItemClickListener(StoreFilterItemClickListener(this, it)) }

    // With no saved search text, the district box shows "all" and its choices are rebuilt from the
    // current filter state.
    if (filterViewModel.searchText.isNullOrEmpty()) {
      binding.tilDistrict.editText?.setText(context?.getString(R.string.branch_all))
      setDistrictAdapter(filterViewModel.buildDistrictList(resources))
    }

    // A saved region, even an empty one, replaces the label and rebuilds the district choices.
    filterViewModel.region?.let {
      binding.tilRegion.editText?.setText(it)
      setDistrictAdapter(filterViewModel.buildDistrictList(resources))
    }
    filterViewModel.searchText?.let { binding.tilDistrict.editText?.setText(it) }
    // Runs last so the filter uses the district text restored above.
    storeAdapter.setList(filterViewModel.filterStockByDistrict(resources, getDistrictText()))
  }

  /**
   * Markers come from the adapter's current, already filtered list; a stock without a store sends
   * store number 0 as the focus.
   */
  fun showStoreOnMap(stock: StoreStockModel) {
    val stores = storeViewModel.toMapMarkers(storeAdapter.data).toTypedArray()
    findNavController()
      .navigate(
        R.id.nested_nav_map,
        StoreMapsFragmentArgs(stock.store?.store_no ?: 0, stores).toBundle(),
        null
      )
  }

  /**
   * Null when the district box has no auto-complete view.
   */
  fun getDistrictText(): String? {
    val autoCompleteView = binding.tilDistrict.getAutoCompleteView()
    return autoCompleteView?.text?.toString()
  }

  /**
   * Replaces the district choices with a new adapter over the given list.
   */
  fun setDistrictAdapter(dataList: ArrayList<String>) {
    val districtAdapter = FilterableListAdapter(requireContext(), dataList)
    binding.tilDistrict.getAutoCompleteView()?.setAdapter(districtAdapter)
  }
}
