package unnamed

import com.pelnotro.loyalty.data.api.model.FloatIconListModel
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import java.util.Date

/**
 * Decides whether a floating event icon is shown at a given time: inside its effective dates,
 * where a missing or unreadable start or end leaves that side open.
 */
object FloatIconFilter {
    @JvmStatic
    fun isVisible(icon: FloatIconListModel, date: Date): Boolean {
        val start = DateFormatter.ElvaToAPIDateFormat.toCalendar(icon.effectiveDateStart, false)?.time
        val end = DateFormatter.ElvaToAPIDateFormat.toCalendar(icon.effectiveDateEnd, false)?.time
        return (start == null || !date.before(start)) && (end == null || !date.after(end))
    }
}
