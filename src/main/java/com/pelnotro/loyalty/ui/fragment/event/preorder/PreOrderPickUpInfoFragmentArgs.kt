package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.model.enumeration.CartItemModel

/**
 * Arguments of the pre-order pick-up info page: the cart line, whether the line is picked up
 * without a store, and whether the choice may be applied to the other lines too.
 */
data class PreOrderPickUpInfoFragmentArgs(
    val product: CartItemModel,
    val isWithoutStore: Boolean = false,
    val isPrefillAvailable: Boolean = false
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putParcelable("product", product)
        putBoolean("isWithoutStore", isWithoutStore)
        putBoolean("isPrefillAvailable", isPrefillAvailable)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreOrderPickUpInfoFragmentArgs {
            bundle.classLoader = PreOrderPickUpInfoFragmentArgs::class.java.classLoader
            val product = bundle.getParcelable<CartItemModel>("product")
                ?: throw IllegalArgumentException("Required argument \"product\" is missing or null")
            return PreOrderPickUpInfoFragmentArgs(
                product,
                bundle.getBoolean("isWithoutStore", false),
                bundle.getBoolean("isPrefillAvailable", false)
            )
        }
    }
}
