package app.common

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment

/**
 * Posted after a point record list loads (kind 1, the only kind in use): gives the record list its
 * "no record" empty view, so an empty result shows it.
 */
class RefreshRunnable(
    private val kind: Int,
    private val fragment: PointRecordFragment
) : Runnable {
    override fun run() {
        if (kind == 1) {
            fragment.adapter.setEmptyView(R.layout.layout_empty_record)
        }
    }
}
