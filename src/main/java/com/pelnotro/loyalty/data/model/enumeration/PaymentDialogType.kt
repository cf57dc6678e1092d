/*
 * Names the payment dialog kinds, and the only case is a payment error dialog.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class PaymentDialogType {
    object PaymentErrorDialog : PaymentDialogType()
}
