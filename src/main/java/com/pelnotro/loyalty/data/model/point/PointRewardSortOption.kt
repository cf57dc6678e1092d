/*
 * Two sort orders by points, descending and ascending, each holding only a label resource.
 */
package com.pelnotro.loyalty.data.model.point

import androidx.annotation.StringRes
import com.pelnotro.loyalty.R

enum class PointRewardSortOption(@StringRes val labelRes: Int) {
    POINTS_DESC(R.string.point_info_sort_points_desc),
    POINTS_ASC(R.string.point_info_sort_points_asc)
}
