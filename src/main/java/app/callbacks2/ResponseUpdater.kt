/*
 * Applies one API response to screen state, chosen by caseIndex, and always returns Unit. Case 0
 * sets the unread message badge. Case 1 replaces a redeem code entry that has the same
 * distributionId and expands it. Any other index handles a cart product action. A returned count
 * of 0 removes the product and its cart item id from its section, and any other count updates the
 * quantity. It then sets the cart count, refreshes the screen, retries, and runs a held submit if
 * one was flagged.
 */
package app.callbacks2

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.data.api.response.UnReadMessageCountResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import app.ralleno.ElvaToCartCountViewModel
import app.belnoto.ElvaToBaseFragment
import app.ralleno.ElvaToRedeemCodeListFragment
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView
import cart.CartViewModel

/**
 * As in the other runners, target must match the branch that caseIndex selects, or the cast
 * throws.
 */
class ResponseUpdater(private val caseIndex: Int,
    private val resources: Resources<*>,
    private val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> { val activity = target as MainActivity
                // A missing response, data or count falls back to 0, which clears the badge.
                activity.mainViewModel.badgeCount.value = (resources.response as UnReadMessageCountResponse?)?.data?.unReadCount ?: 0
            }
            1 -> { val frag = target as ElvaToRedeemCodeListFragment
                (resources.response as ElvaToRedeemCode?)?.let { item ->
                    // Find by distributionId
                    val targetId = item.distributionId
                    // indexOfFirst returns -1 when no entry has this distributionId, and then the
                    // response is ignored.
                    val index = frag.adapter.data.indexOfFirst {
                        it.distributionId == targetId }

                    if (index != -1) {
                        // Selection state is keyed by distributionId. The nullable cast makes an
                        // entry with no selection state skip the expand flag but still be
                        // replaced.
                        frag.adapter.data[index] = item
                        // Mark the item as expanded
                        (frag.adapter.selections[targetId] as ExpandableItemView.ItemViewState?)?.viewExpanded = true
                        // The "payload_expand" payload asks for a partial rebind of this one row.
                        frag.adapter.notifyItemChanged(index, "payload_expand")
                    }
                }
            }
            else -> { val frag = target as ElvaToBaseFragment
                val cartViewModel = frag.viewModel

                // Apply the product update from the response to the product list and the section state.
                (resources.response as ElvaToProductActionResponse?)?.product?.let { actionProduct ->
                    val cartItemId = actionProduct.cartItemId
                    val updatedQuantity = actionProduct.updatedProductCount
                    // Both ids must be present; otherwise the list update and updateProceedState
                    // are skipped, but the steps after this block still run.
                    if (cartItemId != null && updatedQuantity != null) {
                        if (updatedQuantity == 0) {
                            // The product is looked up before it is removed, so its sectionId is
                            // still available for the section update below.
                            val removedProduct = cartViewModel.findProductByCartItemId(cartItemId)
                            if (removedProduct != null) {
                                // Remove from main product list.
                                val currentProducts = cartViewModel.products.value
                                    ?.toMutableList()
                                    ?: mutableListOf()
                                // filterNot returns a new list, and that new list is assigned; the
                                // mutable copy itself is never changed.
                                cartViewModel.products.value = currentProducts.filterNot { it.cartItemId == cartItemId }

                                // Remove the product's cartItemId from its section, keeping the order of the rest.
                                val mutableSections = cartViewModel.sections.value
                                    ?.toMutableList()
                                    ?: mutableListOf()
                                // If no section has the product's sectionId, the sections are left
                                // unchanged.
                                val sectionById = mutableSections.firstOrNull { it.id == removedProduct.sectionId }
                                if (sectionById != null) {
                                    val removedCartItemId = removedProduct.cartItemId
                                    val updatedCartIdsInSection = sectionById.state.cartItemIds.filterNot { it == removedCartItemId }
                                    // Drop the section once it has no items left.
                                    val updatedSection = when {
                                        // Example: a section with ids [7, 9] losing 9 becomes a
                                        // copy with [7]. A section with [9] losing 9 becomes empty
                                        // and is removed.
                                        updatedCartIdsInSection.isEmpty() -> null
                                        else -> sectionById.copy(state = sectionById.state.copy(cartItemIds = updatedCartIdsInSection))
                                    }
                                    if (updatedSection != null) {
                                        // The copy keeps the same id, so the lookup finds the
                                        // original slot to overwrite.
                                        val index = mutableSections.indexOfFirst { it.id == updatedSection.id }
                                        if (index != -1) mutableSections[index] = updatedSection
                                    } else {
                                        mutableSections.remove(sectionById)
                                    }
                                    cartViewModel.sections.value = mutableSections
                                }
                            }
                        } else {
                            // Any non-zero count, including a count larger than the current one,
                            // goes through updateCartItemQuantity.
                            cartViewModel.updateCartItemQuantity(cartItemId, updatedQuantity)
                        }
                        cartViewModel.updateProceedState()
                    }
                }
                // Reflect the latest cart count from the response.
                (frag.checkoutViewModel as ElvaToCartCountViewModel).setCartCount((resources.response as ElvaToProductActionResponse?)?.totalCartItemCount)

                // These run after the cart count is set, so the refreshed content and the
                // select-all icon reflect the updated lists.
                frag.refreshContent()
                frag.getCartToolbar().updateSelectAllIcon(frag.viewModel.areAllChecked())

                cartViewModel.retry()
                if (frag.viewModel.hasPendingAction) {
                    // The flag is cleared before handlePendingAction runs, so one flag triggers
                    // the held submit at most once.
                    frag.viewModel.hasPendingAction = false
                    frag.handlePendingAction()
                }
            }
        }
        return Unit
    }
}

/** The cart screen's view model ([ElvaToBaseFragment.getViewModel]). */
private val ElvaToBaseFragment.viewModel get() = getViewModel()

/** Set by [ElvaToBaseFragment.hideKeyboardOrSubmit] when it committed a field instead of submitting. */
private var CartViewModel.hasPendingAction: Boolean
    get() = initialized
    set(value) { initialized = value }

/** The submit that was held back while the keyboard was open. */
private fun ElvaToBaseFragment.handlePendingAction() = submitInput()
