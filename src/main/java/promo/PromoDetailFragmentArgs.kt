package promo

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the promotion detail: the promotion id, sent under "id" (as
 * NavigationManager.toPromoDetail puts it in the deep link). A missing id reads as 0.
 */
data class PromoDetailFragmentArgs(val promotionId: Int = 0) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putInt("id", promotionId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromoDetailFragmentArgs {
            bundle.classLoader = PromoDetailFragmentArgs::class.java.classLoader
            return PromoDetailFragmentArgs(if (bundle.containsKey("id")) bundle.getInt("id") else 0)
        }
    }
}
