/*
 * Immutable set of optional message, icon string resource, reminder with colour resource, a dimmed
 * flag and a covariant payload.
 */
package com.pelnotro.loyalty.data.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

data class DimmableCheckBoxModel<out T> (
    val message: String? = null,
    @StringRes val icon: Int? = null,
    val reminder: String? = null,
    @ColorRes val reminderTextColor : Int? = null,
    val dimmed: Boolean = false,
    val data: T? = null
)
