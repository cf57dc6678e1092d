/*
 * Holds the navigation arguments for a product detail screen and rebuilds them from a Bundle.
 */
package kakao.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class KakaoProductDetailFragmentArgs(
    val detailId: Int = 0,
    val bannerUrl: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KakaoProductDetailFragmentArgs {
            // Setting the class loader lets the bundle unpack its contents with this class's
            // loader.
            bundle.classLoader = KakaoProductDetailFragmentArgs::class.java.classLoader
            val __detailId : Int
            // A missing detailId falls back to 0.
            if (bundle.containsKey("detailId")) {
                __detailId = bundle.getInt("detailId")
            } else {
                __detailId = 0
            }
            val __bannerUrl : String?
            if (bundle.containsKey("bannerUrl")) {
                __bannerUrl = bundle.getString("bannerUrl")
            } else {
                // bannerUrl may be null, but its key must be present, so a bundle without it fails
                // here.
                throw IllegalArgumentException("Required argument \"bannerUrl\" is missing and does not have an android:defaultValue")
            }
            return KakaoProductDetailFragmentArgs(__detailId, __bannerUrl)
        }
    }
}
