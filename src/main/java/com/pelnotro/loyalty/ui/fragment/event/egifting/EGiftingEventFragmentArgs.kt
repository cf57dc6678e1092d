package com.pelnotro.loyalty.ui.fragment.event.egifting

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Argument of the e-gifting event page: the bottom tab to return to after leaving the event, -1
 * when absent.
 */
data class EGiftingEventFragmentArgs(val destinationId: Int = -1) : NavArgs {

    fun toBundle() = Bundle().apply { putInt("destinationId", destinationId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EGiftingEventFragmentArgs(bundle.getInt("destinationId", -1))
    }
}
