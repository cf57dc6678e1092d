/*
 * Turns a digital-cart response into cart products plus at most one in-stock section, then carries
 * each product's checked flag over from an earlier selection. buildCartContents maps the surviving
 * cart items first and builds the section from their ids. It then merges the selection state, and
 * stockValidation supplies each item's validation state. The editable flag given to the mapper
 * only decides whether that section shows its title.
 */
package app.cart

import android.content.Context
import app.download.FavoriteCache
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection
import com.pelnotro.loyalty.data.model.enumeration.ElvaToCartProductSectionType
import java.math.BigDecimal

/**
 * editable decides the section's title: it is shown only when the cart is not editable.
 */
class CartProductMapper(val editable: Boolean) {

    companion object {
        /**
         * A false flag gives Invalid with the out-of-stock message; true gives Valid.
         */
        fun stockValidation(context: Context, validInStock: Boolean): ElvaToCartProduct.ValidationState {
            return if (!validInStock) {
                ElvaToCartProduct.ValidationState.Invalid(
                    context.getString(R.string.pre_order_out_of_stock_message)
                )
            } else {
                ElvaToCartProduct.ValidationState.Valid
            }
        }
    }

    fun buildCartContents(
        context: Context,
        digital: ElvaToCartDigitalProductResponse?,
        selectionForSwitch: List<ElvaToCartProduct>?
    ): Pair<List<ElvaToCartProduct>, List<ElvaToCartProductSection>> {
        // A null response or null item list gives empty products and no section; null entries,
        // deleted items and items without a product are dropped by mapNotNull.
        val items =
            digital?.cartItems
                ?.mapNotNull {
                    if (it?.isDeleted == true) return@mapNotNull null
                    val product = it?.product ?: return@mapNotNull null
                    // Missing price becomes zero and missing quantity becomes 1, while maxQty is
                    // left unbounded; a new item always starts checked, and only isValid == true
                    // counts as in stock.
                    ElvaToCartProduct(
                        productTypeId = 2,
                        cartItemId = it.id,
                        productId = product.id,
                        productGroupId = product.productGroupId,
                        sectionId = ElvaToCartProductSectionType.InStockProduct.toString(),
                        info = ElvaToCartProduct.Info(
                            coverImageUrl = product.detailImage,
                            productName = product.getName(),
                            price = product.price ?: BigDecimal.ZERO,
                            maxQty = Int.MAX_VALUE,
                            emptyList()
                        ),
                        // (not checked, checked, favorite, quantity, validation)
                        state = ElvaToCartProduct.State(
                            false,
                            true,
                            FavoriteCache.isFavoriteGroup(product.productGroupId),
                            it.quantity?.toInt() ?: 1,
                            stockValidation(context, it.isValid == true)
                        )
                    )
                }.orEmpty()


        val nSections = mutableListOf<ElvaToCartProductSection>()

        // The section exists only when an item survives; its cartItemIds keep the items' order.
        if (items.isNotEmpty()) {
            // Items with a null cartItemId stay in the product list but are filtered out of the
            // section's ids.
            val mapOf = items.map { it.cartItemId }
            nSections += ElvaToCartProductSection(
                id = ElvaToCartProductSectionType.InStockProduct.toString(),
                config = ElvaToCartProductSection.Config(
                    type = ElvaToCartProductSectionType.InStockProduct,
                    showSectionTitle = !editable
                ),
                state = ElvaToCartProductSection.State(cartItemIds = mapOf.filterNotNull())
            )
        }

        // Only isChecked is taken from a matching earlier entry, and quantity and the rest stay
        // fresh; for example, new item 7 starts checked, and an earlier entry 7 that was unchecked
        // makes it unchecked, while items with no match keep checked true.
        val nItems = items.map { item ->
            selectionForSwitch?.firstOrNull { it.cartItemId == item.cartItemId }?.let {
                item.copy(
                    state = item.state.copy(
                        isChecked = it.state.isChecked
                    )
                )
            } ?: item
        }

        return Pair(nItems, nSections)
    }
}
