/*
 * Carries a URL, a zoom factor and an optional redirect URL between screens as a bundle.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class EnlargeImageUrlDialogFragmentArgs(
    val url: String,
    val zoom: Float,
    val redirectUrl: String?
) : NavArgs {
    fun toBundle() =
        Bundle().apply {
            putString("url", url)
            putFloat("zoom", zoom)
            putString("redirectUrl", redirectUrl)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnlargeImageUrlDialogFragmentArgs {
            // This is set first so that the bundle reads its values with this app's class loader.
            bundle.classLoader = EnlargeImageUrlDialogFragmentArgs::class.java.getClassLoader()
            // url must be present and non-null; either failure throws IllegalArgumentException.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            // Missing optional keys take defaults. For example, a bundle with only url gives zoom
            // 1f and redirectUrl null.
            val zoom = if (bundle.containsKey("zoom")) bundle.getFloat("zoom") else 1f
            val redirectUrl = if (bundle.containsKey("redirectUrl")) bundle.getString("redirectUrl") else null
            return EnlargeImageUrlDialogFragmentArgs(url, zoom, redirectUrl)
        }
    }
}
