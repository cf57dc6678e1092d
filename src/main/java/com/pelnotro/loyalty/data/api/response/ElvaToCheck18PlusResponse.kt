/*
 * Every field is nullable and defaults to null, so the class can be built with no arguments.
 */
package com.pelnotro.loyalty.data.api.response

class ElvaToCheck18PlusResponse(
    val message: String? = null,
    val isPopUpChecking: Boolean? = null,
    val paymentMethod: String? = null,
    val couponIds: List<String>? = null
)
