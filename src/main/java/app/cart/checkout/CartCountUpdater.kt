/*
 * Runs after a cart-count request succeeds. It always stores the total item count. Only while the
 * view model's refreshFlag is set does it clear the flag and choose a destination from the two
 * per-type counts. If both types have items, a reminder sheet carrying both counts opens. If one
 * type has items, that cart opens. If neither does, the empty-cart route opens. In every non-empty
 * case a logged-out user is sent to login instead.
 */
package app.cart.checkout

import android.net.Uri
import android.os.Bundle
import app.download.NavigationManager
import app.download.SessionState
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToCartCountResponse
import com.pelnotro.loyalty.ui.dialog.ElvaToCheckoutReminderBottomSheet

class CartCountUpdater(val owner: CartCountController, val resources: Resources<*>) : () -> Unit {
    override fun invoke() {
        // The count is set before the flag check, so badge updates never depend on navigation; a
        // null response stores null.
        owner.getCartViewModel().setCartCount((resources.response as ElvaToCartCountResponse?)?.totalCartItemCount)
        (resources.response as ElvaToCartCountResponse?)?.let {
            // Navigation only follows a response while refreshFlag is set. Clearing it first means
            // later emissions of the same resource only update the count.
            if (!owner.getCartViewModel().refreshFlag) return
            owner.getCartViewModel().refreshFlag = false
            // Null counts are read as zero, so 3 normal items with a null gift count take the
            // normalCartCount branch.
            val normalCartCount = (it.elvaToCartItemCount ?: 0) > 0
            val giftCardCount = (it.digitalCartItemCount ?: 0) > 0
            when {
                normalCartCount && giftCardCount -> {
                    if (SessionState.isLoggedIn()) {
                        ElvaToCheckoutReminderBottomSheet().apply {
                            arguments = Bundle().apply {
                                // The non-null assertions hold because this branch needs both
                                // counts to be above zero.
                                putInt("normalProductCount", it.elvaToCartItemCount!!)
                                putInt("giftCardCount", it.digitalCartItemCount!!)
                            }
                            show(owner.fragment.childFragmentManager, null)
                        }
                    } else
                        NavigationManager.toDefaultLogin()
                }
                normalCartCount -> {
                    if (SessionState.isLoggedIn())
                        NavigationManager.toElvaToNormalCart()
                    else
                        NavigationManager.toDefaultLogin()
                }
                giftCardCount -> {
                    if (SessionState.isLoggedIn())
                        NavigationManager.toElvaToGiftCartFromNav()
                    else
                        NavigationManager.toDefaultLogin()
                }
                else -> {
                    val uri = Uri.parse("nav://elvaTo/cart/empty")
                    // If no nav controller has been set, the empty-cart route is skipped without
                    // error.
                    NavigationManager.navController.value?.navigate(uri)
                }
            }
        }
    }
}
