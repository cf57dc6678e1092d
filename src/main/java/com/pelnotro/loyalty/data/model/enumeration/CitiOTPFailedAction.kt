/*
 * Lists the three choices offered after a failed OTP.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class CitiOTPFailedAction {
    object Resend : CitiOTPFailedAction()
    object Confirm : CitiOTPFailedAction()
    object Leave : CitiOTPFailedAction()
}
