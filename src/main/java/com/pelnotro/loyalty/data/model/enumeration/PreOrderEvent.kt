/*
 * Sealed event type with a single data-less case, ExpandFirstRecord.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class PreOrderEvent {
    object ExpandFirstRecord : PreOrderEvent()
}
