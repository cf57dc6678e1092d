/*
 * Holds the optional url navigation argument for the gifting mini site screen, rebuilt from a
 * Bundle and compared by value.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * An Navigation argument for [com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment]
 */
class GiftingMiniSiteFragmentArgs(val url: String?) : NavArgs {

    constructor() : this(url = null)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GiftingMiniSiteFragmentArgs {
            bundle.classLoader = GiftingMiniSiteFragmentArgs::class.java.classLoader
            // A missing url key yields null rather than an error, so a bundle without url gives
            // args equal to those from the no-argument constructor.
            return GiftingMiniSiteFragmentArgs(url = if (bundle.containsKey("url")) bundle.getString("url") else null)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is GiftingMiniSiteFragmentArgs) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    override fun toString() = buildString {
        append("GiftingMiniSiteFragmentArgs(")
        append("url=$url)")
    }
}
