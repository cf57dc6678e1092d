package app.elvato.mapping

import com.pelnotro.loyalty.data.model.InitElvaToCategory
import com.pelnotro.loyalty.data.model.ElvaToProductGroup

/**
 * A group whose categories are null maps to an empty list, never to null; null entries are
 * dropped.
 */
class ProductCategoriesMapper : (ElvaToProductGroup) -> List<InitElvaToCategory> {
    override fun invoke(group: ElvaToProductGroup): List<InitElvaToCategory> {
        return group.productCategories?.filterNotNull() ?: emptyList()
    }
}
