/*
 * Carries the URL, title and four display flags for the member privileges web view as navigation
 * arguments. fromBundle rebuilds them with url required and every other key optional. equals,
 * hashCode and toString cover all six fields, so two args with the same values compare equal.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * An Navigation argument for [com.pelnotro.loyalty.ui.fragment.MemberPrivilegesWebViewFragment]
 */
class MemberPrivilegesWebViewFragmentArgs(
    val url: String?,
    val title: String?,
    val isDisplayWebTitle: Boolean,
    val allowZoom: Boolean,
    val showBackButton: Boolean,
    val showShareButton: Boolean,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MemberPrivilegesWebViewFragmentArgs {
            // The class loader is set before any value is read, so values unpacked from the bundle
            // resolve with this class's loader.
            bundle.classLoader = MemberPrivilegesWebViewFragmentArgs::class.java.classLoader
            // Only the key's presence is checked, so a url key mapped to null passes and gives a
            // null url.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            // When its key is absent, title falls back to null and each flag falls back to false.
            return MemberPrivilegesWebViewFragmentArgs(
                url = bundle.getString("url"),
                title = if (bundle.containsKey("title")) bundle.getString("title") else null,
                isDisplayWebTitle = if (bundle.containsKey("isDisplayWebTitle")) bundle.getBoolean("isDisplayWebTitle") else false,
                allowZoom = if (bundle.containsKey("allowZoom")) bundle.getBoolean("allowZoom") else false,
                showBackButton = if (bundle.containsKey("showBackButton")) bundle.getBoolean("showBackButton") else false,
                showShareButton = if (bundle.containsKey("showShareButton")) bundle.getBoolean("showShareButton") else false,
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is MemberPrivilegesWebViewFragmentArgs) return false
        if (url != other.url) return false
        if (title != other.title) return false
        if (isDisplayWebTitle != other.isDisplayWebTitle) return false
        if (allowZoom != other.allowZoom) return false
        if (showBackButton != other.showBackButton) return false
        if (showShareButton != other.showShareButton) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field into the previous result times 31, with a null string as 0 and Boolean
        // hashes of 1231 for true and 1237 for false. All-null, all-false args hash to 38079808,
        // and larger values wrap on Int overflow.
        var result = url?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + isDisplayWebTitle.hashCode()
        result = 31 * result + allowZoom.hashCode()
        result = 31 * result + showBackButton.hashCode()
        result = 31 * result + showShareButton.hashCode()
        return result
    }

    override fun toString() = buildString {
        append("MemberPrivilegesWebViewFragmentArgs(")
        append("url=$url, ")
        append("title=$title, ")
        append("isDisplayWebTitle=$isDisplayWebTitle, ")
        append("allowZoom=$allowZoom, ")
        append("showBackButton=$showBackButton, ")
        append("showShareButton=$showShareButton)")
    }
}
