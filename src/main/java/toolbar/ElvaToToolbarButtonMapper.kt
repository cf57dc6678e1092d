/*
 * Maps each of the six ElvaTo toolbar types to a button model, using drawables and labels whose
 * resource names share the shop_easy_toolbar prefix. Any type outside these six throws
 * IllegalArgumentException, so each type group has to reach its own mapper.
 */
package toolbar

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ToolbarButton
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType

/**
 * Holds no state, so one instance can serve any number of lookups. Each call builds a new button
 * object; for example, two Search lookups give two separate ImageText values built from the same
 * resources.
 */
class ElvaToToolbarButtonMapper : ToolbarButtonMapper {

    /**
     * Back gets its own ElvaToBack button, and the other ElvaTo types become ImageText pairs
     * of a drawable and a label.
     */
    override fun toButton(type: ToolbarType): ToolbarButton =
        when (type) {
            is ToolbarType.ElvaTo.Back -> ToolbarButton.ElvaToBack()
            is ToolbarType.ElvaTo.ProductCategory -> ToolbarButton.ImageText(
                type,
                R.drawable.shop_easy_toolbar_product_category,
                R.string.shop_easy_toolbar_product_category
            )
            is ToolbarType.ElvaTo.Search -> ToolbarButton.ImageText(
                type,
                R.drawable.shop_easy_toolbar_search,
                R.string.shop_easy_toolbar_search
            )
            is ToolbarType.ElvaTo.ShoppingCart -> ToolbarButton.ImageText(
                type,
                R.drawable.shop_easy_toolbar_shopping_cart,
                R.string.shop_easy_toolbar_shopping_cart
            )
            is ToolbarType.ElvaTo.Favorite -> ToolbarButton.ImageText(
                type,
                R.drawable.shop_easy_toolbar_favourite,
                R.string.shop_easy_toolbar_favourite
            )
            is ToolbarType.ElvaTo.Restock -> ToolbarButton.ImageText(
                type,
                R.drawable.shop_easy_toolbar_restock,
                R.string.shop_easy_toolbar_restock
            )
            is ToolbarType.ElvaTo.OrderHistory -> ToolbarButton.ImageText(
                type,
                R.drawable.shop_easy_toolbar_history,
                R.string.shop_easy_toolbar_history
            )
            else -> throw IllegalArgumentException("Unsupported button type: $type")
        }
}
