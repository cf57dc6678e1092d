package app.gift

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Date helpers of the gift period list (PeriodListCoroutine).
 */
object DateUtils {
    /** Display format of one period end, e.g. 31/01/2024. */
    val DATE_FORMAT_DMY: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US)

    /** A period as the server sent it. */
    data class RawDateRange(val startDate: String, val endDate: String)

    /** A period by its parsed days, so different spellings of the same dates are one key. */
    data class LocalDateRangeKey(val startEpochDay: Long, val endEpochDay: Long)

    /** One formatted period and the number of gifts that share it. */
    data class FormattedGiftPeriodGroup(val range: String, val count: Int)

    /**
     * Parses the date part (yyyy-MM-dd) of a server date such as 2024-01-31T00:00:00; null when it
     * does not parse. Results are kept in cache by the raw string.
     */
    fun parseDate(value: String, cache: HashMap<String, LocalDate>): LocalDate? {
        cache[value]?.let { return it }
        val date = try {
            LocalDate.parse(value.take(10))
        } catch (e: Exception) {
            null
        }
        if (date != null) cache[value] = date
        return date
    }
}
