package kakao.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of KakaoStoreStockFragment: the product whose store stock is shown. */
data class KakaoStoreStockArgs(
    val productId: Int = 0,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KakaoStoreStockArgs {
            bundle.classLoader = KakaoStoreStockArgs::class.java.classLoader
            // A missing productId falls back to 0, matching the constructor default.
            return KakaoStoreStockArgs(if (bundle.containsKey("productId")) bundle.getInt("productId") else 0)
        }
    }
}
