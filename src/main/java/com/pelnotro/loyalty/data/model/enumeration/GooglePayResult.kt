/*
 * Outcome of a Google Pay request. Success may carry a null PaymentData, while Cancel and Error
 * carry nothing.
 */
package com.pelnotro.loyalty.data.model.enumeration

import com.google.android.gms.wallet.PaymentData

sealed class GooglePayResult {
    class Success(val paymentData: PaymentData?): GooglePayResult()
    object Cancel: GooglePayResult()
    object Error: GooglePayResult()
}
