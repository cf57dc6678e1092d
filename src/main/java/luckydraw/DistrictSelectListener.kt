package luckydraw

import android.view.View
import android.widget.AdapterView
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemFragment

/**
 * Picking a district clears the chosen store, whose list is then rebuilt for that district.
 */
class DistrictSelectListener(private val fragment: LuckyDrawRedeemFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.binding.layoutRedeemInfo.storeAddressLayout.editText?.setText("")
        fragment.viewModel.selectedIndex = -1
        fragment.updateStoreAddresses()
    }
}
