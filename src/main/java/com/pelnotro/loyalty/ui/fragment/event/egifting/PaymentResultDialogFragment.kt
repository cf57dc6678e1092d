package com.pelnotro.loyalty.ui.fragment.event.egifting

import com.pelnotro.loyalty.ui.fragment.event.preorder.PaymentSuccessDialogFragment

/**
 * The payment-success dialog of the e-gifting event; closing it posts
 * REQUEST_KEY_E_GIFTING_PAYMENT_SUCCESS for the payment page.
 */
class PaymentResultDialogFragment : PaymentSuccessDialogFragment() {
    override val requestKey = "REQUEST_KEY_E_GIFTING_PAYMENT_SUCCESS"
}
