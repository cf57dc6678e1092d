/*
 * Five singleton states for a product's button: out of stock, incomplete data, ready to add, will
 * restock and added to restock list.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class ElvaToProductButtonStatus {
    object OutOfStock :
        ElvaToProductButtonStatus()

    object IncompleteData :
        ElvaToProductButtonStatus()

    object ReadyToAdd :
        ElvaToProductButtonStatus()

    object WillRestock :
        ElvaToProductButtonStatus()

    object AddedToRestockList :
        ElvaToProductButtonStatus()
}
