package observers

import com.pelnotro.loyalty.data.model.ElvaToProductAttributeGroup
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment

/**
 * The product detail screen's attribute groups changed (kind 1): the detail state takes them
 * with the current selections.
 */
class ResourceObserver(val kind: Int, val fragment: ElvaToProductDetailFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val groups = value as List<ElvaToProductAttributeGroup>?
        fragment.productGroupViewModel.updateSelections(groups, fragment.productViewModel.selectionsLiveData.value)
    }
}
