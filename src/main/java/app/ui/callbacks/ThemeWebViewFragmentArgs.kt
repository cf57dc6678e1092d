package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of ThemeWebViewFragment (nav://themeWebView?url=&showBackBtn=): url may be null;
 * showBackBtn is false when its key is absent.
 */
data class ThemeWebViewFragmentArgs(val url: String?, val showBackBtn: Boolean) : NavArgs {


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThemeWebViewFragmentArgs {
            bundle.setClassLoader(ThemeWebViewFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            return ThemeWebViewFragmentArgs(bundle.getString("url"), bundle.getBoolean("showBackBtn", false))
        }
    }
}
