/*
 * Holds a pre-order option's type, maximum count, required fee and required stamps; each type
 * carries a string value.
 */
package com.pelnotro.loyalty.data.model

data class KakaoPreOrderOptionModel(
    val type: Type,
    val maxCount: Int,
    val requiredFee: Double,
    val requiredStamp: Int
){

    sealed class Type(val value: String) {
        object StampOnly: Type("stamponly")
        object  FeeOnly : Type("stampandfee")
        object StampWithFee: Type("stampandfee")
    }
}
