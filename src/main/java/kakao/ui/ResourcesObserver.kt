package kakao.ui

import androidx.lifecycle.Observer
import app.base.handleResponse
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoProductDetailFragment

class ResourcesObserver(private val fragment : KakaoProductDetailFragment) : Observer<Resources> {
  override fun onChanged(resources: Resources) {
    fragment.run{
      // Every emission goes through handleResponse; on success a ProductDetailLoader is built for
      // this resources value.
      handleResponse(this, resources, fragment.viewModel.value.redemptionActivityDetail, success = ProductDetailLoader(fragment, resources))
    }
  }
}
