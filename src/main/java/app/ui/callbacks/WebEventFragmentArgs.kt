/*
 * Navigation arguments with an optional web event URL. fromBundle reads webEventUrl only when
 * containsBundleKey reports the key present, and otherwise leaves it null.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey

data class WebEventFragmentArgs(val webEventUrl: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebEventFragmentArgs {
            return WebEventFragmentArgs(if (bundle.containsBundleKey(WebEventFragmentArgs::class.java, "webEventUrl")) bundle.getString("webEventUrl") else null)
        }
    }
}
