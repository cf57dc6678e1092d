/*
 * Reacts to picking an area in the redeem screen's branch list. It clears the district and store
 * choices, saves the picked position as the branch filter, then reloads the districts and store
 * addresses.
 */
package app.luckydraw

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemFragment

class RedeemBranchSelectListener(
    val fragment: LuckyDrawRedeemFragment,
    val branchInput: AutoCompleteTextView
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Picking an area resets the district to "all", clears the store, and sets the store
        // index to -1.
        fragment.binding.layoutRedeemInfo.districtLayout.editText?.setText(fragment.getString(R.string.branch_all))
        fragment.binding.layoutRedeemInfo.storeAddressLayout.editText?.setText("")
        fragment.viewModel.selectedIndex = -1
        // The filter is set before both reloads below, so they run with the new area in the view
        // model.
        fragment.viewModel.branchFilter = position
        fragment.showDistricts(fragment.viewModel.getBranchOptions(branchInput.resources))
        fragment.updateStoreAddresses()
    }

}
