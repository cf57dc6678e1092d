/*
 * Routes a resource to the owning fragment's response handling, picked by kind, which defaults to
 * 1.
 */
package kakao.ui

import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.RedemptionActivityStoreStockResponse
import com.pelnotro.loyalty.data.model.enumeration.LoadingType
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment
import app.scratchcard.ScratchCardEventCallback

/**
 * kind 0 expects KakaoStockTabFragment and other kinds ElvaToHomeFragment; a null resource
 * throws on either path.
 */
class ElvaToHomeObserver<T>(private val owner: T, val kind: Int = 1) : (Resources<*>?) -> Unit
    where T : BaseFragment
{
    override fun invoke(it: Resources<*>?) {
        when(kind) {
            0 -> {
                owner as KakaoStockTabFragment
                // The resource is cast to the stock response type and handled with the view
                // model's store stock wrapper. A StoreStockLoader built from the same resource is
                // the action.
                owner.handleResponse(it!! as Resources<RedemptionActivityStoreStockResponse>, owner.kakaoViewModel.storeStockWrapper, action = StoreStockLoader(owner, it))
            }
            else -> {
                owner as ElvaToHomeFragment
                // Nothing runs while mainActivity is null. Otherwise the response is handled
                // silently, with a kind 1 ScratchCardEventCallback on success.
                owner.mainActivity?.handleRestfulAPIResponse(it!!, loadingType = LoadingType.Silent, onSuccess = ScratchCardEventCallback(1, it, owner))
            }
        }
    }
}
