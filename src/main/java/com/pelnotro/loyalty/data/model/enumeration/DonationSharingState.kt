/*
 * Three singleton states of the donation sharing flow, matched by identity.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class DonationSharingState {
    object None : DonationSharingState()
    object RedirectFromHome : DonationSharingState()
    object TriggerShareAfterLogin : DonationSharingState()
}
