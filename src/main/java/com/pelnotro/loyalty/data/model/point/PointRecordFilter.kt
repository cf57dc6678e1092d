/*
 * Lists point history filters. Each pairs the code sent as apiValue with a string resource for its
 * label, and the order of entries here is their declaration order.
 */
package com.pelnotro.loyalty.data.model.point

import androidx.annotation.StringRes
import com.pelnotro.loyalty.R

enum class PointRecordFilter(val apiValue: String, @StringRes val labelRes: Int) {
    /**
     * ALL is the only entry whose apiValue is empty.
     */
    ALL("", R.string.point_record_filter_all),
    EARNED("E", R.string.point_record_filter_earned),
    REDEEMED("R", R.string.point_record_filter_redeemed),
    SHARED("S", R.string.point_record_filter_shared),
    ADJUSTED("A", R.string.point_record_filter_adjusted),
    EXPIRED("X", R.string.point_record_filter_expired)
}
