package app.callbacks

import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import java.util.Calendar

/**
 * A day between [minDate] and [maxDate] (both inclusive; a null minimum counts as 0 ms and a null
 * maximum as no upper limit) becomes the picker's selected date, and the next available pickup
 * date from that day is requested. The result is handled by DeferredScreenAction.
 */
class PickUpDayClickListener(
    private val fragment: PickUpDateDialogFragment,
    private val minDate: Calendar?,
    private val maxDate: Calendar?
) : OnDayClickListener {
    override fun onDayClick(eventDay: EventDay) {
        val picked = eventDay.calendar
        val min = minDate?.timeInMillis ?: 0L
        val max = maxDate?.timeInMillis ?: Long.MAX_VALUE
        if (picked.timeInMillis in min..max) {
            fragment.selectedDate = picked
            fragment.onDateSelected(picked)
            fragment.viewModel.requestNextPickUpDate(
                fragment.args.productQty,
                fragment.args.dateFormatter.fromCalendar(picked)
            )
        }
    }
}
