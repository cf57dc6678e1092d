package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse

class RedeemExtraCodeViewModel : BaseViewModel() {
    /**
     * Unlike the store list wrapper, this passes false and delivers each result once (isSingleLiveEvent).
     */
    val redeemExtraCodeApi =
        APIWrapper<RedeemExtraCodeResponse>(APITag.RedeemExtraCode, viewModelScope, false, isSingleLiveEvent = true)
}
