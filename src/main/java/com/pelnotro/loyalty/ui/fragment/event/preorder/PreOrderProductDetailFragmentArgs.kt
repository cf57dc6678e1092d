package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Argument of the pre-order product detail: the id of a product of the event's product list, -1
 * when absent.
 */
data class PreOrderProductDetailFragmentArgs(val productId: Int = -1) : NavArgs {

    fun toBundle() = Bundle().apply { putInt("productId", productId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PreOrderProductDetailFragmentArgs(bundle.getInt("productId", -1))
    }
}
