/*
 * Re-filters the store list when an entry is picked: the district text is saved as searchText,
 * then stock filtered by that same text replaces the adapter's list, leaving the region and
 * district list unchanged.
 */
package kakao.ui

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

class StoreFilterItemClickListener(
    private val fragment: KakaoStoreFilterTabFragment,
    private val autoCompleteTextView: AutoCompleteTextView,
) : AdapterView.OnItemClickListener {

    /** 필터 선택 시 매장 목록 필터링 */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.filterViewModel.searchText = fragment.getDistrictText()
        fragment.storeAdapter.setList(
            fragment.filterViewModel.filterStockByDistrict(
                autoCompleteTextView.resources,
                fragment.getDistrictText()
            )
        )
    }
}
