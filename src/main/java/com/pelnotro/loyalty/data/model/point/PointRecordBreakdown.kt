/*
 * A label and text pair, with isIncrease marking a gain.
 */
package com.pelnotro.loyalty.data.model.point

data class PointRecordBreakdown(
    val label: String,
    val content: String,
    val isIncrease: Boolean
)
