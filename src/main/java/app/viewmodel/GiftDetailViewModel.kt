/*
 * Exposes giftDetailApi, a wrapper tagged GiftDetail whose requests run in viewModelScope and end
 * with the view model.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.SingleGiftResponse

class GiftDetailViewModel : BaseViewModel() {
    val giftDetailApi = APIWrapper<SingleGiftResponse>(APITag.GiftDetail, viewModelScope)
}
