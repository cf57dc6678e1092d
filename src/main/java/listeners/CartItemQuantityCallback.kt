package listeners

/**
 * Actions on a product row of a shop cart (ElvaToCartProductView), handled by the cart screen.
 */
interface CartItemQuantityCallback {
    fun onQuantityChanged(cartItemId: Int?, sectionId: String?, quantity: Int)

    fun onFavoriteToggled(productGroupId: Int?, favourite: Boolean)

    fun onRemoveRequested(cartItemId: Int?)

    fun onDetailClick(sectionId: String?, productId: Int, productGroupId: Int?)

    fun onSwipeStateChanged(cartItemId: Int?, sectionId: String?, swiped: Boolean)

    fun onCheckedChanged(cartItemId: Int?, sectionId: String?, checked: Boolean)
}
