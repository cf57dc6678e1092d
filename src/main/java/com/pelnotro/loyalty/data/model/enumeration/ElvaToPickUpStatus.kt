/*
 * Pick-up status singletons, each wrapping a raw status string in value.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class ElvaToPickUpStatus(val value: String) {
    /**
     * This is the only value in lowercase, so exact, case-sensitive string matches must use it as
     * written.
     */
    object Completed : ElvaToPickUpStatus("completed")
    object OrderPlaced : ElvaToPickUpStatus("OrderPlaced")
    object Processing : ElvaToPickUpStatus("Processing")
    object Cancel : ElvaToPickUpStatus("Cancel")
    object Expired : ElvaToPickUpStatus("Expired")
    object LogisticsProcessing : ElvaToPickUpStatus("LogisticsProcessing")
    object PickedUp : ElvaToPickUpStatus("PickedUp")
    object ToBePickedUp : ElvaToPickUpStatus("ToBePickedUp")
}
