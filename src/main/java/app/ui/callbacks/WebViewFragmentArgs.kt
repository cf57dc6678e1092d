/*
 * Navigation arguments for a web view screen, read from a Bundle. Only url is required; every
 * other key may be absent and then defaults to null or false.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey

/**
 * url is a nullable String, so a bundle that has the key with a null value still passes the
 * required check.
 */
data class WebViewFragmentArgs(val url: String?,
                               val title: String?,
                               val isDisplayWebTitle: Boolean,
                               val allowZoom: Boolean,
                               val showBackButton: Boolean,
                               val showShareButton: Boolean) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            val __url : String?
            if (bundle.containsBundleKey("bundle", WebViewFragmentArgs::class.java, "url")) {
                __url = bundle.getString("url")
            } else {
                // A missing url throws at once. None of the other keys are read.
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }

            val __title : String?

            if (bundle.containsKey("title")) {
                __title = bundle.getString("title") ?: null
            } else {
                __title = null
            }

            val __isDisplayWebTitle : Boolean

            // getBoolean also returns false when the key holds a value that is not a boolean.
            if (bundle.containsKey("isDisplayWebTitle")) {
                __isDisplayWebTitle = bundle.getBoolean("isDisplayWebTitle")
            } else {
                __isDisplayWebTitle = false
            }

            val __allowZoom : Boolean

            if (bundle.containsKey("allowZoom")) {
                __allowZoom = bundle.getBoolean("allowZoom")
            } else {
                __allowZoom = false
            }

            val __showBackButton : Boolean

            if (bundle.containsKey("showBackButton")) {
                __showBackButton = bundle.getBoolean("showBackButton")
            } else {
                __showBackButton = false
            }

            val __showShareButton : Boolean

            if (bundle.containsKey("showShareButton")) {
                __showShareButton = bundle.getBoolean("showShareButton")
            } else {
                __showShareButton = false
            }

            // Example: a bundle with url "x" and allowZoom true gives ("x", null, false, true,
            // false, false).
            return WebViewFragmentArgs(__url, __title, __isDisplayWebTitle, __allowZoom, __showBackButton, __showShareButton)
        }
    }
}
