/*
 * Checkout payment-method state; by default the section is shown, nothing is selected, Google Play
 * is marked unavailable and no methods are listed.
 */
package com.pelnotro.loyalty.data.model

import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod

data class ElvaToCheckoutPaymentMethodState(
    val showPaymentMethod: Boolean = true,
    val selectedPaymentMethod: PaymentMethod? = null,
    val isGooglePlayAvailable: Boolean = false,
    val availablePaymentMethods: List<String> = listOf(),
)
