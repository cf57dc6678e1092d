package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Takes no input and returns APIManager's redemption payment method result as is.
 */
suspend fun redemptionPaymentMethodCoroutine() =
    APIManager.getRedemptionPaymentMethod()
