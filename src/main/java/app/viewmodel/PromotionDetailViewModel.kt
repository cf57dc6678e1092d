/*
 * Holds one APIWrapper for a promotion detail response. The wrapper is tagged PromotionDetail and
 * bound to viewModelScope for the lifetime of the view model.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.PromotionDetailResponse

class PromotionDetailViewModel : BaseViewModel() {

    val promotionDetail = APIWrapper<PromotionDetailResponse>(APITag.PromotionDetail, viewModelScope)
}
