/*
 * Holds a nullable message and an isPromotionChecking flag as an immutable value.
 */
package com.pelnotro.loyalty.data.api.model

data class PreOrderAddToCartRetryConfirmModel(
    val message: String?,
    val isPromotionChecking: Boolean
)
