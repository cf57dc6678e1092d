/*
 * Maps a category to its id, which stays null when the category has none.
 */
package app.elvato.mapping

import com.pelnotro.loyalty.data.model.InitElvaToCategory

class CategoryIdSelector : (InitElvaToCategory) -> Int? {
    override fun invoke(category: InitElvaToCategory): Int? {
        return category.id
    }
}
