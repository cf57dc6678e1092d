/*
 * Restock filter options, each pairing a label string resource with an integer status; All uses -1
 * and the others use 1 and 2.
 */
package com.pelnotro.loyalty.data.model.enumeration

import androidx.annotation.StringRes

import com.pelnotro.loyalty.R

sealed class ElvaToRestockStatus(@StringRes val labelRes: Int, val status: Int) {
    object All : ElvaToRestockStatus(R.string.shop_easy_restock_all, -1)
    object PendingRestock : ElvaToRestockStatus(R.string.shop_easy_restock_pending_restock, 1)
    object Restocked : ElvaToRestockStatus(R.string.shop_easy_restock_restocked, 2)
}
