/*
 * Product transform that returns a copy with isChecked set to the flag given at construction,
 * leaving the rest of the state unchanged.
 */
package cart

import com.pelnotro.loyalty.data.model.ElvaToCartProduct

class SetEnabledAction(private val enabled: Boolean) :
    (ElvaToCartProduct) -> ElvaToCartProduct {
    override fun invoke(product: ElvaToCartProduct): ElvaToCartProduct {
        return product.copy(state = product.state.copy(isChecked = enabled))
    }
}
