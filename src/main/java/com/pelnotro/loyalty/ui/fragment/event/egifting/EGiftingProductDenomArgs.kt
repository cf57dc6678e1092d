package com.pelnotro.loyalty.ui.fragment.event.egifting

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Argument of the denomination page: the brand whose products are listed, -1 when absent.
 */
data class EGiftingProductDenomArgs(val brandId: Int = -1) : NavArgs {

    fun toBundle() = Bundle().apply { putInt("brandId", brandId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EGiftingProductDenomArgs(bundle.getInt("brandId", -1))
    }
}
