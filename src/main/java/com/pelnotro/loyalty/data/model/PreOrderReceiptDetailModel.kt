/*
 * One key/value row of a pre-order receipt, optionally shown with a divider.
 */
package com.pelnotro.loyalty.data.model

data class PreOrderReceiptDetailModel(
    val key: String?,
    val value: String?,
    val showDivider: Boolean = false
)
