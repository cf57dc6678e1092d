package unnamed

import com.pelnotro.loyalty.data.api.model.FloatIconListModel
import java.util.Date

/**
 * The set of floating event icons visible at a given time; two times with different states mean
 * the icons must be refreshed.
 */
object FloatIconState {
    @JvmStatic
    fun stateAt(date: Date, icons: List<FloatIconListModel>): Set<Int> =
        icons.filter { FloatIconFilter.isVisible(it, date) }.map { it.id }.toSet()
}
