/*
 * Parcelable start and end strings, so a range can travel in Android bundles.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DateRange(val start: String, val end: String) : Parcelable
