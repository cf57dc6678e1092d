package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse

class RedeemExtraCodeViewModel : BaseViewModel() {
    /**
     * Unlike the store list wrapper, this passes false and asks for an error dialog.
     */
    val redeemExtraCodeApi =
        APIWrapper<RedeemExtraCodeResponse>(APITag.RedeemExtraCode, viewModelScope, false, errorDialog = true)
}
