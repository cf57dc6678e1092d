/*
 * Fetches the stamp calendar from APIManager; the call takes no request arguments.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun punchCalendarFetch() = APIManager.getStampCalendar()
