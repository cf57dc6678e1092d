package observers

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment

/** Shows the selected category's sorted products in the category products screen's list (kind 1). */
class SelectedCategoryObserver(
    val kind: Int,
    val fragment: ElvaToCategoryProductsFragment
) : Observer<List<ElvaToProductGroup>> {

    override fun onChanged(value: List<ElvaToProductGroup>) {
        fragment.binding.viewProductList.submitList(value)
    }
}
