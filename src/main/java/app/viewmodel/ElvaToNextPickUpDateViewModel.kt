/*
 * Loads the next pickup dates for a quantity and offers two static date helpers that use the
 * ElvaTo API date format. A caller passes an item count and an optional chosen start date.
 * requestNextPickUpDate fills in tomorrow when no start is given, resets the wrapper and sends the
 * request. Results arrive on pickUpDates. isWithinRange checks a chosen date against a range.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.checkout.GetNextPickUpDate
import app.checkout.NextPickUpDateApis
import app.ui.helpers.logMessage
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.request.ElvaToNextPickUpDateRequest
import com.pelnotro.loyalty.data.model.DateRange
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import java.util.Calendar

class ElvaToNextPickUpDateViewModel : BaseViewModel() {

  val pickUpDateLoader = NextPickUpDateApis().apply {
    nextPickUpDateApi = RestfulAPIWrapper(
        APITag.ElvaToNextPickUpDate,
        mScope = viewModelScope,
        false,
        isSingleLiveEvent = true )
  }

  /**
   * Exposes the same observable as the wrapper, so observers get the result of every request sent
   * through pickUpDateLoader.
   */
  val pickUpDates = pickUpDateLoader.nextPickUpDateApi.observable

  companion object {

    /**
     * With no earliest date, uses tomorrow in the ElvaTo API format. Calendar.add rolls over
     * month and year ends.
     */
    @JvmStatic
    fun defaultPickUpDate(earliestPickUpDate: String?) =
        earliestPickUpDate ?: Calendar.getInstance().run {
          add(Calendar.DAY_OF_YEAR, 1)
          DateFormatter.ElvaToAPIDateFormat.fromCalendar(this)
        }

    @JvmStatic
    fun isWithinRange(selectedDate: String?, dateRange: DateRange?): Boolean {
      DateFormatter.ElvaToAPIDateFormat.run {
        selectedDate.toCalendar()?.let { date ->
          val start = dateRange?.start.toCalendar()
          val end = dateRange?.end.toCalendar()
          if (start != null && end != null) {
            // Both ends count as inside. For a range of the 1st to the 5th, the 5th is neither
            // before the start nor after the end, so it gives true.
            return !(date.before(start) || date.after(end))
          }
        }
      }
      // Reached when the selected date, the range, or either end is null or fails to parse.
      return false
    }
  }

  fun requestNextPickUpDate(totalQty: Int?, selectedPickUpDateStart: String?) {

    logMessage(
      this, "totalQty : $totalQty " +
        ", selectedPickUpDateStart : $selectedPickUpDateStart " +
        ", getOriginalPickUpStartDate : ${defaultPickUpDate(selectedPickUpDateStart)}")

    // defaultPickUpDate runs again on each use, so with no selected date tomorrow is worked out
    // afresh here and in the request below.
    if (totalQty != null && defaultPickUpDate(selectedPickUpDateStart) != null) {
      logMessage(this, "startGetNextPickUpDateRequest called")
      pickUpDateLoader.nextPickUpDateApi.run {
        // Clears the wrapper's earlier state (and its cached result) before each new request.
        reset()
        startRequest(
          request = { GetNextPickUpDate(
            ElvaToNextPickUpDateRequest(totalQty, defaultPickUpDate(selectedPickUpDateStart)!!)) })
      }
    }
  }

  /** Same as [requestNextPickUpDate]. */
  fun loadNextPickUpDate(totalQty: Int?, selectedPickUpDateStart: String?) = requestNextPickUpDate(totalQty, selectedPickUpDateStart)
}

/** Parses with the formatter in scope (ElvaToAPIDateFormat, the only caller's); null for a null or bad string. */
private fun String?.toCalendar(): Calendar? = DateFormatter.ElvaToAPIDateFormat.toCalendar(this)
