/*
 * Passes each emitted resource to the product detail fragment's handleResponse, together with the
 * view model's redemptionActivityDetail and a loader for that resource.
 */
package kakao.ui

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.RedemptionActivityDetailResponse
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoProductDetailFragment

class ResourcesObserver(private val fragment : KakaoProductDetailFragment) : Observer<Resources<*>> {
  override fun onChanged(resources: Resources<*>) {
    fragment.run{
      // The cast is unchecked, so a differently typed payload fails only where it is used.
      @Suppress("UNCHECKED_CAST")
      handleResponse(resources as Resources<RedemptionActivityDetailResponse>, fragment.viewModel.redemptionActivityDetail, action = ProductDetailLoader(fragment, resources))
    }
  }
}
