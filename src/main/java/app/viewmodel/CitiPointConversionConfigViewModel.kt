package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse

class CitiPointConversionConfigViewModel : BaseViewModel() {
    /**
     * The config is fetched with isSingleLiveEvent on, and the third argument is false.
     */
    val configApi = APIWrapper<CitiPointConversionConfigResponse>(
        APITag.CitiPointConversionConfig,
        viewModelScope,
        false,
        isSingleLiveEvent = true
    )
}
