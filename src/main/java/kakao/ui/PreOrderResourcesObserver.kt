/*
 * Passes an API result to the hosting activity's handleRestfulAPIResponse and runs
 * ClickActionProvider on success; it does nothing without mainActivity, and a null resource
 * throws.
 */
package kakao.ui

import app.base.BaseActivity
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment

class PreOrderResourcesObserver(
    private val fragment: KakaoPreOrderDetailFragment
) : (Resources<*>?) -> Unit {

    /** API 응답 결과를 액티비티에서 처리 */
    override fun invoke(resource: Resources<*>?) {
        fragment.mainActivity?.let { baseActivity ->
            baseActivity.handleRestfulAPIResponse(
                resource!!,
                onSuccess = { ClickActionProvider(fragment, 0)() }
            )
        }
    }
}
