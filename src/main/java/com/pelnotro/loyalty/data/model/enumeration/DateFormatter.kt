/*
 * Converts between date strings and Calendar or Date values, with each sealed subtype fixing one
 * pattern in format. Every method builds a new SimpleDateFormat from that pattern with an English
 * locale, and returns null instead of throwing on null, empty or unparsable input. The subtypes
 * are Parcelize objects, so one can be passed through a Bundle or Intent to pick the pattern
 * elsewhere.
 */
package com.pelnotro.loyalty.data.model.enumeration

import android.os.Parcelable
import app.ui.helpers.pickByLanguage
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

sealed class DateFormatter : Parcelable {
    /**
     * A getter, so subtypes that call pickByLanguage recompute the pattern on every access.
     */
    abstract val format: String

    @Parcelize
    object APIDateFormat : DateFormatter() {
        /**
         * Z reads and writes a numeric zone offset such as +0800.
         */
        override val format: String
            get() = "yyyy-MM-dd'T'HH:mm:ssZ"
    }

    @Parcelize
    object ElvaToAPIDateFormat : DateFormatter() {
        /**
         * No zone letter, so text is read and written in the device's default time zone.
         */
        override val format: String
            get() = "yyyy-MM-dd'T'HH:mm:ss"
    }

    @Parcelize
    object yyyyMd : DateFormatter() {
        override val format: String
            get() = pickByLanguage("d/M/yyyy", "yyyy年M月d日").orEmpty()
    }

    @Parcelize
    object ddMMYYYY : DateFormatter() {
        override val format: String
            get() = "dd/MM/yyyy"
    }

    @Parcelize
    object PickUpDateFormat : DateFormatter() {
        override val format: String
            get() = pickByLanguage("dd/MM/yyyy", "yyyy年MM月dd日").orEmpty()
    }

    fun fromCalendar(calendar: Calendar?): String? {
        if (calendar == null) {
            return null
        }

        return try {
            val sdf = SimpleDateFormat(format, Locale.ENGLISH)
            sdf.format(calendar.time)
        } catch (e: Exception) {
            null
        }
    }

    fun toCalendar(dateString: String?, ignoreTime: Boolean = true): Calendar? {
        if (dateString.isNullOrEmpty()) {
            return null
        }

        return try {
            val sdf = SimpleDateFormat(format, Locale.ENGLISH)
            // Parsing is lenient by default and stops at the end of the match, so trailing text is
            // ignored.
            val date = sdf.parse(dateString) ?: return null
            val calendar = Calendar.getInstance()
            calendar.time = date
            // With ignoreTime, a parsed time of 14:35:20.500 becomes 00:00:00.000 of the same day
            // in the default time zone.
            if (ignoreTime) {
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
            }
            calendar
        } catch (e: Exception) {
            null
        }
    }

    fun parse(dateString: String?): Date? {
        if (dateString.isNullOrEmpty()) {
            return null
        }

        return try {
            val sdf = SimpleDateFormat(format, Locale.ENGLISH)
            sdf.parse(dateString)
        } catch (e: Exception) {
            null
        }
    }

    fun transform(dateString: String?, targetDateFormatter: DateFormatter): String? {
        if (dateString.isNullOrEmpty()) {
            return null
        }

        val inputFormat = SimpleDateFormat(format, Locale.ENGLISH)
        val outputFormat = SimpleDateFormat(targetDateFormatter.format, Locale.ENGLISH)

        return try {
            val date = inputFormat.parse(dateString) ?: return null
            outputFormat.format(date)
        } catch (e: Exception) {
            null
        }
    }
}
