package callbacks

import app.download.NavigationManager
import app.sorting.ElvaToProductAttributeViewModel
import app.sorting.ElvaToProductDetailViewModel
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductDetailView

/**
 * The product detail view's inputs, passed to the screen's view models: the picked gift-card
 * value, the quantity and the "more" link.
 */
class ValueChangeListener(
    @JvmField val viewModel: ElvaToProductDetailViewModel,
    @JvmField val attributeViewModel: ElvaToProductAttributeViewModel
) {

    /** The value picked in [view]'s gift-card picker becomes the selected product and price. */
    fun valueSelected(view: ElvaToProductDetailView) {
        val value = view.binding.viewValuePicker.selectedValue ?: return
        viewModel.selectedPrice = value.price
        viewModel.detailUiStateLiveData.value = viewModel.detailUiStateLiveData.value?.copy(selectedGiftCardId = value.id)
        viewModel.selectedProductIdLiveData.value = value.id
        viewModel.updateButtonStatus()
    }

    /** The quantity chosen in [view]'s selector is the quantity to add. */
    fun onQtyValueChange(view: ElvaToProductDetailView) {
        viewModel.isQuantityEdited = true
        viewModel.mode = view.binding.viewQtySelector.quantity
    }

    /** Opens the product's "more details" page, when it has one. */
    fun openWebLoginUrl(view: ElvaToProductDetailView) {
        val url = viewModel.detailUiStateLiveData.value?.productInfo?.moreDetailUrl
        if (!url.isNullOrEmpty()) {
            NavigationManager.toWebView(url)
        }
    }
}
