/*
 * Navigation arguments holding an optional list type; fromBundle copies the "type" string only
 * when containsBundleKey reports that key, and otherwise type stays null.
 */
package app.ralleno

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey

public data class ElvaToRedeemFragmentArgs(
    public val type: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElvaToRedeemFragmentArgs {
            val s = if (containsBundleKey(bundle, "bundle", ElvaToRedeemFragmentArgs::class.java, "type"))
                bundle.getString("type") else null
            return ElvaToRedeemFragmentArgs(s)
        }
    }
}
