/*
 * Turns a selected position from a fragment result into a PointRewardSortOption and applies it to
 * the view model.
 */
package app.point

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.pelnotro.loyalty.data.model.point.PointRewardSortOption
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment

class PointSortOptionResultListener(
    private val fragment: PointInfoFragment
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val index = result.getInt("selectedPosition", 0)
            val values = PointRewardSortOption.entries
            // Out-of-range positions are ignored, and a missing key reads as 0, which selects the
            // first entry when one exists.
            if (index in values.indices) {
                fragment.viewModel.setSortOption(values[index])
            }
    }
}
