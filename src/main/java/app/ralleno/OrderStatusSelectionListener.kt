package app.ralleno

import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.data.model.enumeration.ElvaToOrderHistoryStatus
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToOrderHistoryFragment

class OrderStatusSelectionListener(public final val fragment: ElvaToOrderHistoryFragment) : (SelectionItem<*>) -> Unit {
    override fun invoke(option: SelectionItem<*>) {
        // data must be a ElvaToOrderHistoryStatus, else the cast throws (null too); the list
        // refreshes right after.
        this.fragment.viewModel.selectedStatus = option.data as ElvaToOrderHistoryStatus
        this.fragment.updateOrderList()
    }
}
