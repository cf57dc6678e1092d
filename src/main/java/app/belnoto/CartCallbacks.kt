package app.belnoto

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment
import com.google.android.material.tabs.TabLayout

// kind 0: cart response callback; any other kind: tab selection callback
class CartCallbacks(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    /**
     * Kind 0 needs a ElvaToCartFragment target and a Resources value; any other kind needs a
     * TabLayout.Tab value and a function target, or the casts throw.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ElvaToCartFragment
                val it = value as Resources<ElvaToShoppingCartResponse>

                // With no mainActivity, the checkout response is dropped.
                fragment.mainActivity?.handleRestfulAPIResponse(it) {
                    fragment.handleCheckoutResponse(it)
                }
            }
            else -> {
                val tab = value as TabLayout.Tab
                @Suppress("UNCHECKED_CAST")
                val onTabSelected = target as (Any?) -> Any?
                onTabSelected(tab.text)
            }
        }
    }

}
