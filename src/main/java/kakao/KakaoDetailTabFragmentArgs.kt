/*
 * Reads the event detail page's URL from the navigation bundle of a KakaoDetailTabFragment.
 */
package kakao

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of KakaoDetailTabFragment: the event detail page to show (KakaoEventPagerAdapter). */
data class KakaoDetailTabFragmentArgs(
    val url: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KakaoDetailTabFragmentArgs {
            bundle.classLoader = KakaoDetailTabFragmentArgs::class.java.classLoader
            // A bundle without "url" gives a null URL, as does one that holds null under that key.
            return KakaoDetailTabFragmentArgs(if (bundle.containsKey("url")) bundle.getString("url") else null)
        }
    }
}
