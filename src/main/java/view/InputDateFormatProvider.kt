package view

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Parser of the API's expiry dates. Only the date part is read, so "2024-05-31" and
 * "2024-05-31T00:00:00" both parse.
 */
class InputDateFormatProvider : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
