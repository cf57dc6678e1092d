/*
 * Holds the result of checking a discount code; nameCn and nameEn are untyped Any.
 */
package com.pelnotro.loyalty.data.api.response

data class ApplyDiscountCodeResponse(
    val code: String?,
    val id: Int,
    val isValid: Boolean,
    val message: String,
    val nameCn: Any,
    val nameEn: Any,
    val promId: Int
)
