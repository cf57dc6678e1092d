package com.pelnotro.loyalty.data.model.enumeration

// Background color for the prize count text
sealed class PrizeCountBgColor(val value: Int) {
    /**
     * 1 selects the white background and 0 the transparent one.
     */
    object White : PrizeCountBgColor(1)
    object Transparent : PrizeCountBgColor(0)
}
