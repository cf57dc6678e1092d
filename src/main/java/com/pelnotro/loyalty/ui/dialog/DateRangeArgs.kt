package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the bottom calendar: the first and last pickable day, as API date strings. */
data class DateRangeArgs(
    val minDate: String? = null,
    val maxDate: String? = null
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("minDate", minDate)
        putString("maxDate", maxDate)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DateRangeArgs {
            bundle.classLoader = DateRangeArgs::class.java.classLoader
            return DateRangeArgs(bundle.getString("minDate"), bundle.getString("maxDate"))
        }
    }
}
