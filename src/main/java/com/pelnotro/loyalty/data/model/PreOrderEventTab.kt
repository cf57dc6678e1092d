/*
 * Defines the fixed set of pre-order tabs, each pairing an integer value with a drawable selector
 * and a title string, and Parcelable so a tab can travel in a Bundle.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.pelnotro.loyalty.R

import kotlinx.parcelize.Parcelize

/**
 * Values 0 to 3 are the integers PreOrderTabView matches from its XML attribute.
 */
sealed class PreOrderEventTab(
    val value: Int,
    @DrawableRes
    val icon: Int,
    @StringRes
    val title: Int
) : Parcelable {
    @Parcelize
    object Home : PreOrderEventTab(0, R.drawable.selector_preorder_home, R.string.pre_order_tab_home)

    @Parcelize
    object Product : PreOrderEventTab(1, R.drawable.selector_preorder_product, R.string.pre_order_tab_product)

    @Parcelize
    object Voucher : PreOrderEventTab(2, R.drawable.selector_preorder_voucher, R.string.pre_order_tab_voucher)

    @Parcelize
    object Receipt : PreOrderEventTab(3, R.drawable.selector_preorder_receipt, R.string.pre_order_tab_receipt)
}
