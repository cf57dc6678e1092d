/*
 * Carries the date picker dialog's arguments to and from a Bundle. toBundle writes every field
 * under a key equal to its property name, and fromBundle reads them back, so a bundle made by
 * toBundle yields the same values again. fromBundle throws IllegalArgumentException when
 * startDate, endDate, selectedDate or dateFormatter is absent, and also when dateFormatter is
 * present but null. Every other key falls back to its constructor default. DateFormatter has to be
 * Parcelable or Serializable, and both directions check this by reflection at run time.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import java.io.Serializable

/**
 * Only dateFormatter is non-null. The three date strings have no default, so callers must pass
 * them, though each may be null.
 */
data class BottomPickDateDialogFragmentArgs(
    val startDate: String?,
    val endDate: String?,
    val selectedDate: String?,
    val title: String? = null,
    val requestKey: String? = null,
    val roundedTopBg: Boolean = false,
    val showTitle: Boolean = true,
    val dismissAfterDayClick: Boolean = true,
    val dateFormatter: DateFormatter,
    val disabledDates: Array<String>? = null,
    val nextAvailableDate: String? = null,
    val productQty: Int = 0,
    val minDate: String? = null,
    val limitDate: String? = null
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("startDate", this.startDate)
        result.putString("endDate", this.endDate)
        result.putString("selectedDate", this.selectedDate)
        result.putString("title", this.title)
        result.putString("requestKey", this.requestKey)
        result.putBoolean("roundedTopBg", this.roundedTopBg)
        result.putBoolean("showTitle", this.showTitle)
        result.putBoolean("dismissAfterDayClick", this.dismissAfterDayClick)
        // The branch depends on the declared type, not on the value. A Kotlin enum reaches the
        // Serializable branch, because every enum extends java.lang.Enum, which implements
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(DateFormatter::class.java)) {
            result.putParcelable("dateFormatter", this.dateFormatter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DateFormatter::class.java)) {
            result.putSerializable("dateFormatter", this.dateFormatter as Serializable?)
        } else {
            // Because the check depends only on the type, it fails the same way on every call if
            // DateFormatter implements neither interface.
            throw UnsupportedOperationException(DateFormatter::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null array is stored as a null entry, so the key still exists and fromBundle reads it
        // back as null.
        result.putStringArray("disabledDates", this.disabledDates)
        result.putString("nextAvailableDate", this.nextAvailableDate)
        result.putInt("productQty", this.productQty)
        result.putString("minDate", this.minDate)
        result.putString("limitDate", this.limitDate)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): BottomPickDateDialogFragmentArgs {
            // Set before any read, so that Parcelable or Serializable values such as dateFormatter
            // unmarshal with this class's loader.
            bundle.classLoader = BottomPickDateDialogFragmentArgs::class.java.classLoader
            // A required key only has to exist. A stored null passes this check, e.g. toBundle on
            // an instance with startDate = null round-trips to a null startDate here.
            if (!bundle.containsKey("startDate")) {
                throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
            }
            val tmpStartDate = bundle.getString("startDate")
            if (!bundle.containsKey("endDate")) {
                throw IllegalArgumentException("Required argument \"endDate\" is missing and does not have an android:defaultValue")
            }
            val tmpEndDate = bundle.getString("endDate")
            if (!bundle.containsKey("selectedDate")) {
                throw IllegalArgumentException("Required argument \"selectedDate\" is missing and does not have an android:defaultValue")
            }
            val tmpSelectedDate = bundle.getString("selectedDate")
            // An absent optional key takes the same default as the constructor, so an older or
            // partial bundle still builds an instance.
            var tmpTitle: String?
            if (bundle.containsKey("title")) {
                tmpTitle = bundle.getString("title")
            } else {
                tmpTitle = null
            }
            var tmpRequestKey: String?
            if (bundle.containsKey("requestKey")) {
                tmpRequestKey = bundle.getString("requestKey")
            } else {
                tmpRequestKey = null
            }
            val tmpRoundedTopBg: Boolean
            if (bundle.containsKey("roundedTopBg")) {
                tmpRoundedTopBg = bundle.getBoolean("roundedTopBg")
            } else {
                tmpRoundedTopBg = false
            }
            // Without this check getBoolean would return false, e.g. a bundle lacking showTitle
            // yields true here, as the constructor default does.
            val tmpShowTitle: Boolean
            if (bundle.containsKey("showTitle")) {
                tmpShowTitle = bundle.getBoolean("showTitle")
            } else {
                tmpShowTitle = true
            }
            val tmpDismissAfterDayClick: Boolean
            if (bundle.containsKey("dismissAfterDayClick")) {
                tmpDismissAfterDayClick = bundle.getBoolean("dismissAfterDayClick")
            } else {
                tmpDismissAfterDayClick = true
            }
            // Unlike the strings, dateFormatter must be both present and non-null. The cast below
            // throws ClassCastException if the key holds a value of another type.
            if (!bundle.containsKey("dateFormatter")) {
                throw IllegalArgumentException("Required argument \"dateFormatter\" is missing and does not have an android:defaultValue")
            }
            val tmpDateFormatter: DateFormatter?
            if (Parcelable::class.java.isAssignableFrom(DateFormatter::class.java) ||
                Serializable::class.java.isAssignableFrom(DateFormatter::class.java)
            ) {
                tmpDateFormatter = bundle.get("dateFormatter") as DateFormatter?
            } else {
                throw UnsupportedOperationException(DateFormatter::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key stored with a null value is rejected here rather than passed to the non-null
            // constructor parameter.
            if (tmpDateFormatter == null) {
                throw IllegalArgumentException("Argument \"dateFormatter\" is marked as non-null but was passed a null value.")
            }
            val tmpDisabledDates: Array<String>?
            if (bundle.containsKey("disabledDates")) {
                tmpDisabledDates = bundle.getStringArray("disabledDates")
            } else {
                tmpDisabledDates = null
            }
            var tmpNextAvailableDate: String?
            if (bundle.containsKey("nextAvailableDate")) {
                tmpNextAvailableDate = bundle.getString("nextAvailableDate")
            } else {
                tmpNextAvailableDate = null
            }
            // An absent key gives 0, matching the constructor default.
            val tmpProductQty: Int
            if (bundle.containsKey("productQty")) {
                tmpProductQty = bundle.getInt("productQty")
            } else {
                tmpProductQty = 0
            }
            // minDate and limitDate skip the containsKey check. getString returns null for an
            // absent key, which matches their null default.
            return BottomPickDateDialogFragmentArgs(
                tmpStartDate, tmpEndDate, tmpSelectedDate, tmpTitle, tmpRequestKey, tmpRoundedTopBg,
                tmpShowTitle, tmpDismissAfterDayClick, tmpDateFormatter, tmpDisabledDates, tmpNextAvailableDate,
                tmpProductQty,
                bundle.getString("minDate"), bundle.getString("limitDate")
            )
        }
    }
}
