/*
 * Reacts to a dialog result for PickUpDateDialogFragment. Dismissed re-marks disabled days from
 * startDate and endDate and, if dateArgument parses, puts that date back on the calendar.
 * Confirmed sends endDate as the result.
 */
package app.callbacks

import app.ui.dialog.AppDialogResult as DialogResult
import java.util.Calendar

class DatePickSelectionHandler(val fragment: PickUpDateDialogFragment, val startDate: Calendar?, val endDate: Calendar?) : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? {
    when (it as DialogResult) {
      DialogResult.Dismissed -> {
        fragment.markDisabledDays(startDate, endDate)
        fragment.args.dateFormatter.toCalendar(fragment.dateArgument)?.let { fragment.binding.viewCalendar.setDate(it) }
      }

      is DialogResult.Confirmed -> fragment.sendResult(endDate)

      else -> throw NoWhenBranchMatchedException()
    }
    return Unit
  }
}
