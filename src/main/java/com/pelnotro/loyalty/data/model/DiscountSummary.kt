/*
 * Holds one discount line: its type, optional description, quantity and amount.
 */
package com.pelnotro.loyalty.data.model

import java.math.BigDecimal

data class DiscountSummary(
    val type: ElvaToCheckoutOrderState.Type,
    val description: String?,
    val quantity: Int,
    val amount: BigDecimal,
)
