package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the pre-order event page, as ElvaToEventListFragment puts them; every key is
 * optional and -1 when absent. popBackTabId is the bottom tab to return to after leaving the event.
 */
data class PreOrderEventFragmentArgs(
    val productId: Int = -1,
    val popBackTabId: Int = -1,
    val activityId: Int = -1,
    val categoryId: Int = -1,
    val tabId: Int = -1
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putInt("productId", productId)
        putInt("popBackTabId", popBackTabId)
        putInt("activityId", activityId)
        putInt("categoryId", categoryId)
        putInt("tabId", tabId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PreOrderEventFragmentArgs(
            bundle.getInt("productId", -1),
            bundle.getInt("popBackTabId", -1),
            bundle.getInt("activityId", -1),
            bundle.getInt("categoryId", -1),
            bundle.getInt("tabId", -1)
        )
    }
}
