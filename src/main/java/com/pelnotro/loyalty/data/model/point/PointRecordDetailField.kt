/*
 * A label and value pair, both non-null text.
 */
package com.pelnotro.loyalty.data.model.point

data class PointRecordDetailField(
    val label: String,
    val value: String
)
