/*
 * Fixed product list layouts: a grid or a horizontal list.
 */
package com.pelnotro.loyalty.data.model

sealed class ElvaToProductListType {
    object Grid : ElvaToProductListType()
    object HorizontalList : ElvaToProductListType()
}
