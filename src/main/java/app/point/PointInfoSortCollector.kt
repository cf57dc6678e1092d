/*
 * Collects the fragment's sort-option flow and writes each emitted option's label into the sort
 * title. A null option restores the default title string, so the title never keeps a stale label.
 * collect suspends until the flow completes or its coroutine is cancelled.
 */
package app.point

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.point.PointRewardSortOption
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment
import kotlinx.coroutines.flow.FlowCollector

class PointInfoSortCollector(
    private val fragment: PointInfoFragment
) {
    suspend fun collect() {
        fragment.viewModel.sortOption.collect(SortTitleUpdater(fragment))
    }

    class SortTitleUpdater(
        private val fragment: PointInfoFragment
    ) : FlowCollector<PointRewardSortOption?> {
        override suspend fun emit(value: PointRewardSortOption?) {
            val resId = if (value != null) value.labelRes else R.string.point_info_sort_title
            fragment.binding.sortTitle.setText(resId)
        }
    }
}
