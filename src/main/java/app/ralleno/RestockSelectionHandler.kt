package app.ralleno

import app.callbacks2.ResponseUpdater
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRestockStatus
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRestockFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartDigitalProductFragment

object RestockSelectionHandler {

    /**
     * The option must be a SelectionItem whose data is a ElvaToRestockStatus. Any other value
     * throws before the list is filtered again.
     */
    operator fun invoke(fragment: ElvaToRestockFragment): (Any?) -> Unit = { option: Any? ->
        fragment.viewModel.selectedStatus = (option as SelectionItem<*>).data as ElvaToRestockStatus
        fragment.applyFilterAndSort()
    }

    /**
     * Anything other than Resources throws here. The same object is also handed to the updater.
     */
    operator fun invoke(fragment: ElvaToCartDigitalProductFragment): (Any?) -> Unit =
        { it: Any? ->
            val resources = it as Resources<*>
            fragment.mainActivity?.handleRestfulAPIResponse(resources, onSuccess = { ResponseUpdater(2, resources, fragment)() })
        }
}
