/*
 * Events for the e-gifting screen. ExpandFirstRecord is the only event and carries no data.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class EGiftingEvent {
    object ExpandFirstRecord : EGiftingEvent()
}
