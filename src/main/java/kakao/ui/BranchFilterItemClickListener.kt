package kakao.ui

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import app.ui.helpers.getAutoCompleteView
import com.pelnotro.loyalty.R

class BranchFilterItemClickListener(
    private val fragment: KakaoStoreFilterTabFragment,
    private val autoCompleteTextView: AutoCompleteTextView,
) : AdapterView.OnItemClickListener {

    /** 구역 선택 시 지점 선택을 초기화하고 목록을 갱신한 뒤 매장 목록을 필터링 */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Changing the region resets the branch to "all" before the lists are rebuilt.
        fragment.binding.tilDistrict.editText?.setText(
            autoCompleteTextView.context.getString(R.string.branch_all)
        )
        // The region is read from the region field, and the search text is set before the
        // district list is built and the stock is filtered.
        fragment.filterViewModel.region = fragment.binding.tilRegion.getAutoCompleteView()?.text?.toString()
        fragment.filterViewModel.searchText = fragment.getDistrictText()
        val resources = autoCompleteTextView.resources
        fragment.setDistrictAdapter(fragment.filterViewModel.buildDistrictList(resources))
        fragment.storeAdapter.setList(
            fragment.filterViewModel.filterStockByDistrict(
                resources,
                fragment.getDistrictText()
            )
        )
    }
}
