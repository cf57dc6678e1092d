/*
 * Turns a category into a SelectionItem with false as first argument and its name as label,
 * carrying a CategoryInfo of its id and both names; a null id becomes -1 and null names become
 * empty strings.
 */
package app.elvato.mapping

import com.pelnotro.loyalty.data.api.model.CategoryInfo
import com.pelnotro.loyalty.data.model.InitElvaToCategory
import com.pelnotro.loyalty.data.model.SelectionItem

class CategoryToSelectionItem : (InitElvaToCategory) -> SelectionItem<CategoryInfo> {
    override fun invoke(category: InitElvaToCategory): SelectionItem<CategoryInfo> {
        return SelectionItem(
            false,
            category.name ?: "",
            CategoryInfo(
                category.id ?: -1,
                category.nameCn ?: "",
                category.nameEn ?: "",
            )
        )
    }
}
