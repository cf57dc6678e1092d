/*
 * Enumerates request outcomes, including states beyond plain success or failure.
 */
package com.pelnotro.loyalty.data.api

enum class Status {
    LOADING, SUCCESS, FAILURE, PLEASE_REFRESH, DO_OTHER_ACTION, Gifting_Add_To_Cart_Special_Handle
}
