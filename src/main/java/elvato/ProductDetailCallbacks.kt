package elvato

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.enumeration.ElvaToProductButtonStatus
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment

/** The product detail screen (kind 0): a product group's favourite state changed, so the hearts are redrawn. */
class CartActionHandler(val kind: Int, val fragment: ElvaToProductDetailFragment) : (Int?) -> Unit {
    override fun invoke(productGroupId: Int?) {
        fragment.updateFavorite(productGroupId)
    }
}

/** The product detail screen (kind 0): once the product is on the restock list, the button says so. */
class ToolbarUseCase(val kind: Int, val fragment: ElvaToProductDetailFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val resources = value as Resources<*>? ?: return
        fragment.mainActivity?.handleRestfulAPIResponse(resources) {
            fragment.productGroupViewModel.buttonStatusLiveData.value = ElvaToProductButtonStatus.AddedToRestockList
        }
    }
}

/** The product detail screen (kind 0): once the product is off the restock list, it can be added again. */
class ObservableProductCallback(val fragment: ElvaToProductDetailFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val resources = value as Resources<*>? ?: return
        fragment.mainActivity?.handleRestfulAPIResponse(resources) {
            fragment.productGroupViewModel.buttonStatusLiveData.value = ElvaToProductButtonStatus.WillRestock
        }
    }
}
