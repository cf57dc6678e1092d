/*
 * Three display modes for a quantity bar, with integer codes 0 to 2.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class QtyBarDisplay(val value: Int) {
    object Hide : QtyBarDisplay(0)
    object Show : QtyBarDisplay(1)
    object Dim : QtyBarDisplay(2)
}
