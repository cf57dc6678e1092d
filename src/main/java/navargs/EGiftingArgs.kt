/*
 * Carries the dialog's icon flag, icon resource, message and two button labels between a Bundle
 * and a typed object; toBundle and fromBundle use the same five keys, so a key renamed in one must
 * change in the other.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of EGiftingWithoutPromotionAmountDialogFragment; a 0 iconRes keeps the layout's image. */
data class EGiftingArgs(
    val showIcon: Boolean = true,
    val iconRes: Int = 0,
    val message: String? = null,
    val firstButtonText: String? = null,
    val secondButtonText: String? = null
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("showIcon", showIcon)
        putInt("iconRes", iconRes)
        putString("message", message)
        putString("firstButtonText", firstButtonText)
        putString("secondButtonText", secondButtonText)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EGiftingArgs {
            bundle.classLoader = EGiftingArgs::class.java.classLoader
            // Absent keys fall back to the constructor defaults: showIcon true, iconRes 0, and
            // null for each string.
            return EGiftingArgs(
                bundle.getBoolean("showIcon", true),
                bundle.getInt("iconRes", 0),
                bundle.getString("message"),
                bundle.getString("firstButtonText"),
                bundle.getString("secondButtonText")
            )
        }
    }
}
