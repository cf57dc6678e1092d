package listeners

import com.pelnotro.loyalty.data.model.ElvaToCartProductSection

/**
 * Pick-up actions of a checkout section card: pick a date and store, or clear the chosen store.
 */
interface PickUpInfoCallback {
    fun addPickUpInfo(section: ElvaToCartProductSection)

    fun clearPickUpInfo(section: ElvaToCartProductSection)
}
