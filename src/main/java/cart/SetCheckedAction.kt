/*
 * Product transform for updateProduct that returns a copy whose checked state is the flag given at
 * construction.
 */
package cart

import com.pelnotro.loyalty.data.model.ElvaToCartProduct

class SetCheckedAction(private val checked: Boolean) :
    (ElvaToCartProduct) -> ElvaToCartProduct {
    override fun invoke(product: ElvaToCartProduct): ElvaToCartProduct {
        return product.copy(state = product.state.copy(isChecked = checked))
    }
}
