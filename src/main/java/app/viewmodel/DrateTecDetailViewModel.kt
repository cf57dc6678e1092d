/*
 * Holds one APIWrapper for a single DrateTec detail response. The wrapper is tagged DrateTecDetail
 * and bound to viewModelScope, which is cancelled when the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.SingleDrateTecResponse

class DrateTecDetailViewModel : BaseViewModel() {

    val drateTecDetail = APIWrapper<SingleDrateTecResponse>(APITag.DrateTecDetail, viewModelScope)
}
