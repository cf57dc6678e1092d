/*
 * Keeps a cart screen's products, sections, per-product update events and a proceed flag in
 * LiveData; subclasses fill the lists from a loaded cart and supply removal and retry. Changes
 * replace the product list with entries rebuilt through copy() instead of mutating them, and
 * changes to checks end by recomputing the proceed flag. Row edits go through updateProduct, which
 * matches on both section and cart item id and then publishes a ProductUpdate event, while
 * whole-list changes publish AllProducts. Values are set through value, so callers must be on the
 * main thread.
 */
package cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection
import com.pelnotro.loyalty.data.model.ElvaToCartUpdateEvent
import app.download.ChangeOnceLiveData

abstract class CartViewModel : ViewModel() {
    protected val mutableSections: ChangeOnceLiveData<List<ElvaToCartProductSection>> = ChangeOnceLiveData()
    protected val mutableProducts: MutableLiveData<List<ElvaToCartProduct>> = MutableLiveData()
    protected val mutableUpdates: MutableLiveData<ElvaToCartUpdateEvent> = MutableLiveData()
    protected val mutableCanProceed: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * The public properties are the same objects as the protected ones, not read-only views.
     */
    val sections: ChangeOnceLiveData<List<ElvaToCartProductSection>> = mutableSections

    val products: MutableLiveData<List<ElvaToCartProduct>> = mutableProducts

    val updates: MutableLiveData<ElvaToCartUpdateEvent> = mutableUpdates

    val canProceed: MutableLiveData<Boolean> = mutableCanProceed

    var initialized: Boolean = false

    /**
     * Starts true, so the first toggleSelectAll unchecks every product.
     */
    protected var selectAll = true

    // Proceeding needs at least one checked product, and every checked product must allow it
    fun updateProceedState() {
        // A missing list yields null, which the == true comparison turns into false; for example,
        // checked products [Valid, Invalid(allowProceed = false)] give false, and no checked
        // products also give false.
        mutableCanProceed.value = mutableProducts.value?.filter { product -> product.state.isChecked }
            ?.let { checkedProducts ->
                checkedProducts.isNotEmpty() && checkedProducts.all { product ->
                    when (val validationState = product.state.validationState) {
                        is ElvaToCartProduct.ValidationState.Valid -> true
                        is ElvaToCartProduct.ValidationState.Invalid -> validationState.allowProceed
                    }
                }
            } == true
    }

    /**
     * Returns a new list on each call, empty when no products are loaded.
     */
    fun getCheckedProducts(): ArrayList<ElvaToCartProduct> {
        return mutableProducts.value?.filter { it.state.isChecked }?.toCollection(ArrayList()) ?: ArrayList()
    }

    /**
     * Sums the quantities of all products, checked or not; 0 before any list is loaded.
     */
    fun getTotalQuantity(): Int {
        return mutableProducts.value?.sumOf { it.state.quantity } ?: 0
    }

    /**
     * A null id matches the first product whose cartItemId is also null.
     */
    fun findProductByCartItemId(cartItemId: Int?): ElvaToCartProduct? {
        return mutableProducts.value?.find { it.cartItemId == cartItemId }
    }

    /**
     * False when no list is loaded, but true for a loaded empty list, since all holds on no
     * elements.
     */
    fun areAllChecked(): Boolean {
        return mutableProducts.value?.all { it.state.isChecked } ?: false
    }

    /**
     * Replaces the quantity of products matching both section and item id; unlike updateProduct it
     * publishes no update event and leaves the proceed flag as it was.
     */
    fun setQuantity(sectionId: String, quantity: Int, cartItemId: Int?) {
        mutableProducts.value ?: return
        val list = mutableProducts.value?.mapTo(ArrayList()) { product ->
            var newState = product
            if (newState.sectionId == sectionId) {
                if (newState.cartItemId == cartItemId) {
                    newState = newState.copy(state = newState.state.copy(quantity = quantity))
                }
            }
            newState
        }
        mutableProducts.value = list
    }

    abstract fun removeItem(cartItemId: Int?)

    abstract fun retry()

    /** Checks or unchecks one product, then recomputes whether checkout may proceed. */
    fun setChecked(sectionId: String?, cartItemId: Int?, checked: Boolean) {
        // A null id changes nothing and publishes nothing.
        cartItemId ?: return
        updateProduct(sectionId, cartItemId, SetCheckedAction(checked))
        updateProceedState()
    }

    /** Records whether the product row's actions panel is open. */
    fun setRevealed(sectionId: String?, cartItemId: Int?, revealed: Boolean) {
        cartItemId ?: return
        updateProduct(sectionId, cartItemId) { it.copy(state = it.state.copy(isRevealed = revealed)) }
    }

    fun toggleSelectAll() {
        // The flipped flag is written to every product's checked state. The AllProducts event is
        // sent before the proceed state is recomputed.
        selectAll = !selectAll
        // A missing list becomes an empty one here.
        mutableProducts.value = mutableProducts.value?.map { product ->
            product.copy(state = product.state.copy(isChecked = selectAll))
        }.orEmpty()
        mutableUpdates.value = ElvaToCartUpdateEvent.AllProducts
        updateProceedState()
    }

    /**
     * Applies action to each product whose cart item id and section both match, leaves the rest as
     * they are, and stores the result as a new list.
     */
    private fun updateProduct(
        sectionId: String?,
        cartItemId: Int,
        action: (ElvaToCartProduct) -> ElvaToCartProduct
    ) {
        mutableProducts.value = mutableProducts.value?.mapTo(ArrayList()) { product ->
            var newState = product
            if (newState.cartItemId == cartItemId) {
                if (newState.sectionId == sectionId) {
                    newState = action.invoke(newState)
                }
            }
            newState
        }.orEmpty()

        // Published even when no product matched, with the section and id that were passed in.
        mutableUpdates.value = ElvaToCartUpdateEvent.ProductUpdate(sectionId, cartItemId)
    }

    fun updateCartItemQuantity(cartItemId: Int?, quantity: Int?) {
        if (cartItemId == null || quantity == null) return
        // Update mutableProducts (cartItems list)
        val cartItems = mutableProducts.value.orEmpty().toMutableList()
        val index = cartItems.indexOfFirst { it.cartItemId == cartItemId }
        // If no product has this id, the list is left as it was, and the lookup below gives a null
        // section.
        if (index != -1) {
            val item = cartItems[index]
            cartItems[index] = item.copy(state = item.state.copy(quantity = quantity))
            mutableProducts.value = cartItems
        }

        // Find sectionId for this cartItemId
        val sectionId = mutableProducts.value?.find { it.cartItemId == cartItemId }?.sectionId

        // Apply the quantity again through updateProduct, which also publishes a product update
        updateProduct(sectionId, cartItemId) { product ->
            product.copy(state = product.state.copy(quantity = quantity))
        }
    }

}
