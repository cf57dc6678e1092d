package com.pelnotro.loyalty.ui.navigation.store

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the store locator map: the number of the store shown selected. A
 * missing "storeNo" reads as 0.
 */
data class StoreSelectionViewModel(val storeNo: Int = 0) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putInt("storeNo", storeNo) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreSelectionViewModel {
            bundle.classLoader = StoreSelectionViewModel::class.java.classLoader
            return StoreSelectionViewModel(if (bundle.containsKey("storeNo")) bundle.getInt("storeNo") else 0)
        }
    }
}
