/*
 * Reacts to a nullable Boolean according to kind. Kind 0 reloads store stock on a
 * KakaoStockTabFragment when the value is true. Any other kind syncs an ElvaToHomeFragment's login
 * flag, and only when the flag changes does it refresh both repositories and the toolbar.
 */
package kakao.ui

import app.base.BaseFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment

class BooleanToggleHandler<T>(private val owner: T, val kind: Int) : (Boolean?) -> Unit
    where T : BaseFragment
{
    override fun invoke(it: Boolean?) {
        when(kind) {
            0 -> {
                owner as KakaoStockTabFragment
                // A null value throws here.
                if (it!!) {
                    owner.kakaoViewModel.loadStoreStock(owner.arguments?.getInt("BUNDLE_KEY_ACTIVITY_ID", 0))
                }
            }
            else -> {
                owner as ElvaToHomeFragment
                val bState = it == true
                // Null counts as logged out, so a repeated null or false while logged out does
                // nothing.
                if (owner.isLoggedIn == bState) return
                owner.isLoggedIn = bState
                owner.homeViewModel.repository.resetAndGetPublicService()
                owner.productViewModel.repository.apiWrapper.retryRequest()

                owner.setupToolbar()
            }
        }
    }
}
