package app.point

import android.view.LayoutInflater
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment
import app.ui.helpers.intDpToPx

class NoDataViewPlacementRunnable(
    private val fragment: PointInfoFragment,
    private val noData: Boolean
) : Runnable {
    /**
     * noData true inflates the loading layout, otherwise the point info placeholder. The view
     * replaces the reward adapter's footer, so each state shows one placeholder.
     */
    override fun run() {
        val binding = fragment.binding
        val noDataView = LayoutInflater.from(fragment.context).inflate(
            if (noData) R.layout.view_no_data_loading else R.layout.view_no_data_point_info,
            binding.noDataContainer,
            false
        )
        val location = IntArray(2)
        binding.recyclerView.getLocationInWindow(location)

        val listViewBottomY = location[1] + binding.recyclerView.height
        val headerBottomY = listViewBottomY + (binding.headerView.height * 2)
        val availableSpaceHeight = binding.root.height - headerBottomY

        // Stretch the placeholder so it fills the space left below the list.
        val targetTop = binding.root.context.intDpToPx(220).toInt()
        // Example: list top 300 px, list height 500 and header 100 give headerBottomY 1000. A root
        // of 1800 leaves 800. At density 2 the top padding is 440, so the bottom padding is 360.
        // This can go negative.
        val targetBottom = (availableSpaceHeight - targetTop)
        noDataView.setPadding(noDataView.paddingLeft, targetTop, noDataView.paddingRight, targetBottom)

        fragment.rewardAdapter.setFooterView(noDataView)
    }
}
