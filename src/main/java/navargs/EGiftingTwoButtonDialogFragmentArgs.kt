/*
 * Converts the two-button dialog's arguments to and from a Bundle: the icon flag, icon resource,
 * two messages and two button labels, under the same six keys in toBundle and fromBundle, so a key
 * renamed in one must change in the other.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of EGiftingTwoButtonDialogFragment; a 0 icon keeps the layout's image. */
data class EGiftingTwoButtonDialogFragmentArgs(
    val showIcon: Boolean = true,
    val icon: Int = 0,
    val message: String? = null,
    val message2: String? = null,
    val firstButtonText: String? = null,
    val secondButtonText: String? = null
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("showIcon", showIcon)
        putInt("icon", icon)
        putString("message", message)
        putString("message2", message2)
        putString("firstButtonText", firstButtonText)
        putString("secondButtonText", secondButtonText)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EGiftingTwoButtonDialogFragmentArgs {
            bundle.classLoader = EGiftingTwoButtonDialogFragmentArgs::class.java.classLoader
            // A missing key reads as the constructor default: showIcon true, icon 0, and null for
            // each text, so an empty Bundle gives EGiftingTwoButtonDialogFragmentArgs().
            return EGiftingTwoButtonDialogFragmentArgs(
                bundle.getBoolean("showIcon", true),
                bundle.getInt("icon", 0),
                bundle.getString("message"),
                bundle.getString("message2"),
                bundle.getString("firstButtonText"),
                bundle.getString("secondButtonText")
            )
        }
    }
}
