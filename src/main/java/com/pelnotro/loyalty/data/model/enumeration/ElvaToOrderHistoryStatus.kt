/*
 * Singleton order history filters for all, processing and completed orders, each holding the
 * string resource id of its label in labelRes.
 */
package com.pelnotro.loyalty.data.model.enumeration

import androidx.annotation.StringRes
import com.pelnotro.loyalty.R

sealed class ElvaToOrderHistoryStatus(@StringRes val labelRes: Int) {
    object All : ElvaToOrderHistoryStatus(R.string.shop_easy_order_history_all)
    object Processing : ElvaToOrderHistoryStatus(R.string.shop_easy_order_history_processing)
    object Completed : ElvaToOrderHistoryStatus(R.string.shop_easy_order_history_completed)
}
