/*
 * Three singleton groupings for order history products (available, pre-order and gift card), each
 * carrying the string resource id of its label in labelRes.
 */
package com.pelnotro.loyalty.data.model.enumeration

import androidx.annotation.StringRes
import com.pelnotro.loyalty.R

sealed class ElvaToOrderHistoryProductGroupType(@StringRes val labelRes: Int) {
    object Available : ElvaToOrderHistoryProductGroupType(
        R.string.shop_easy_order_product_group_available
    )

    object PreOrder : ElvaToOrderHistoryProductGroupType(
        R.string.shop_easy_order_product_group_pre_order
    )

    object GiftCard : ElvaToOrderHistoryProductGroupType(
        R.string.e_gifting_tab_gift_card
    )
}
