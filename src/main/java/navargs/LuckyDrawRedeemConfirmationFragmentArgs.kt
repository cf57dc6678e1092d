package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of LuckyDrawRedeemConfirmationFragment. dismissToRoot (a redeem started from the
 * pending-prize dialog) makes the success dialog return to the graph's start destination.
 */
data class LuckyDrawRedeemConfirmationFragmentArgs(
    val dismissToRoot: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("dismissToRoot", dismissToRoot)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LuckyDrawRedeemConfirmationFragmentArgs {
            bundle.classLoader = LuckyDrawRedeemConfirmationFragmentArgs::class.java.classLoader
            return LuckyDrawRedeemConfirmationFragmentArgs(bundle.getBoolean("dismissToRoot", false))
        }
    }
}
