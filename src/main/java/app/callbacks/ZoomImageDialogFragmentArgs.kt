/*
 * Carries the zoom dialog's image URL through a Bundle; fromBundle gives a null imageUrl when
 * "url" is missing.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of ZoomImageDialogFragment: the image to show, stored under "url". */
data class ZoomImageDialogFragmentArgs(
    val imageUrl: String? = null
) : NavArgs {
    /**
     * Null is written as well, so a round trip keeps a null URL.
     */
    fun toBundle(): Bundle = Bundle().apply { putString("url", imageUrl) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZoomImageDialogFragmentArgs {
            bundle.classLoader = ZoomImageDialogFragmentArgs::class.java.classLoader
            return ZoomImageDialogFragmentArgs(bundle.getString("url"))
        }
    }
}
