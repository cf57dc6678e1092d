/*
 * Callback that either forwards a product-detail API resource to the activity, running
 * FragmentActionCallable(f, 1) on success, or refreshes favourite flags in the cart view model.
 * The refresh path copies the products LiveData list and swaps each row of the matching group for
 * a copy whose isFavorite comes from FavoriteCache. It then publishes the new list and emits one
 * ProductUpdate event per matching row.
 */
package app.ralleno

import app.base.BaseFragment
import app.belnoto.ElvaToBaseFragment as CartFragment
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.data.model.ElvaToCartUpdateEvent
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import app.scratchcard.FragmentActionCallable
import app.download.FavoriteCache

/**
 * Kind 0 routes a resource to the detail fragment's activity. Any other kind takes a product group
 * id whose cart rows need their favourite state refreshed.
 */
class CartProductUpdateHandler(val target: BaseFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val f = target as ElvaToProductDetailFragment
            val resources = value as Resources<*>?
            val activity = f.mainActivity
            // Nothing happens without an attached activity; with one, a null resource throws at
            // resources!!.
            if (activity != null) activity.handleRestfulAPIResponse(resources!!, onSuccess = FragmentActionCallable(f, 1))
        } else {
            val s = target as CartFragment
            val groupId = value as Int?
            val cartVm = s.getViewModel()
            val liveData = cartVm.products
            // A null group id or a null current list leaves the cart untouched.
            if (groupId != null) {
                val currentList = liveData.value
                if (currentList != null) {
                    // Edits a copy, so the LiveData list is only replaced through setValue below.
                    val updated = currentList.toMutableList() as ArrayList<ElvaToCartProduct>
                    var modified = false

                    // Refreshes the state of every product in the changed group
                    for (i in 0 until updated.size) {
                        val product = updated.get(i)
                        if (product.productGroupId == groupId) {
                            modified = true
                            // Only isFavorite changes; copy keeps every other field of the product
                            // and its state.
                            updated.set(
                                i, product.copy(
                                    state = product.state.copy(
                                        isFavorite = FavoriteCache.isFavoriteGroup(product.productGroupId)
                                    )
                                )
                            )
                        }
                    }

                    // If no row has the group id, nothing is published. Example: rows in groups 5,
                    // 7, 5 with groupId 5 give one list update and two ProductUpdate events.
                    if (modified) {
                        liveData.setValue(updated)

                        for (product in updated) {
                            if (product.productGroupId == groupId) {
                                cartVm.updates.setValue(
                                    ElvaToCartUpdateEvent.ProductUpdate(
                                        product.sectionId,
                                        product.cartItemId
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
