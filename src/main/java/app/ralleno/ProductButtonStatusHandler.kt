/*
 * Applies a product button status to the detail screen: the action button takes the state, and the
 * quantity selector and stock text follow. Ready or incomplete states enable quantity and hide the
 * text. Restock and out-of-stock states disable quantity and, unless hasNoDigitalAttributes() is
 * true, show pre-order or sold-out text.
 */
package app.ralleno

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ElvaToProductButtonStatus
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.sorting.ElvaToProductDetailViewModel

class ProductButtonStatusHandler(val fragment: ElvaToProductDetailFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val target = fragment
        val status = value as ElvaToProductButtonStatus?
        val py = target.binding
        py.btnAction.setState(status!!)
        val pp = target.binding.viewDetail.binding
        // A status outside these five throws NoWhenBranchMatchedException; a null status has
        // already thrown at status!!.
        if (status != ElvaToProductButtonStatus.IncompleteData && status != ElvaToProductButtonStatus.ReadyToAdd) {
            if (status != ElvaToProductButtonStatus.AddedToRestockList && status != ElvaToProductButtonStatus.WillRestock && status != ElvaToProductButtonStatus.OutOfStock) {
                throw NoWhenBranchMatchedException()
            }

            pp.viewQtySelector.setEnabled(false)
            if (!target.productGroupViewModel.hasNoDigitalAttributes()) {
                val productVm = target.productGroupViewModel
                val selected = productVm.selectedProductIdLiveData.value
                val g = productVm.productGroup
                var s = if (selected != null && g != null) ElvaToProductDetailViewModel.findElvaToProductById(selected, g) else null
                // Pre-order text appears only when the selected product is found in the group and
                // its willRestock is true. A missing selection or group gives sold-out text.
                var willRestock = s != null && s.willRestock == true
                var textRes = if (willRestock) R.string.pre_order_in_preparation else R.string.shop_easy_product_detail_sold_out
                pp.stockStatusText.showIfNotVisible()
                pp.stockStatusText.setText(target.requireContext().getString(textRes))
            }

        } else {
            pp.viewQtySelector.setEnabled(true)
            pp.stockStatusText.setGone()
        }

    }
}
