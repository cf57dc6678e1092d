/*
 * Holds one APIWrapper for point-record detail responses, without caching, tied to viewModelScope
 * so its requests end with the view model.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.PointRecordDetailResponse

class PointRecordDetailViewModel : BaseViewModel() {

    val pointRecordDetailRequest = APIWrapper<PointRecordDetailResponse>(APITag.PointRecordDetail, viewModelScope, false)

}
