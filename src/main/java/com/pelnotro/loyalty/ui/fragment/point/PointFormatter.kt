package com.pelnotro.loyalty.ui.fragment.point

import java.math.BigDecimal

// Signed point amount without trailing zeros: "--" for no value, "0" for zero, "+" before positive values
fun formatPoints(value: Double?): String {
    // -0.0 equals 0.0, so it also gives "0".
    val safeValue = value?.takeIf { it != 0.0 } ?: return if (value == null) "--" else "0"
    val numberFormat = if (safeValue > 0) "+" else ""
    // For example, 1500.0 gives "+1500" and -20.50 gives "-20.5".
    val plainNumber = BigDecimal.valueOf(safeValue).stripTrailingZeros().toPlainString()
    return "$numberFormat$plainNumber"
}
