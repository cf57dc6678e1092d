/*
 * Three data-less sort orders, sealed so a when over them is exhaustive.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class PreOrderSorting {
    object LatestProduct : PreOrderSorting()
    object HighestPrice : PreOrderSorting()
    object LowestPrice : PreOrderSorting()
}
