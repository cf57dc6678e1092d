package com.pelnotro.loyalty.data.api.model

/**
 * ImageUrl is required; both effective dates are optional unparsed strings.
 */
data class FloatIconListModel(
    val Id: Int,
    val ImageUrl: String,
    val Priority: Int,
    val EffectiveDateStart: String?,
    val EffectiveDateEnd: String?
)
