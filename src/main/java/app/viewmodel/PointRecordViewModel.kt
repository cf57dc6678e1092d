/*
 * Loads the point record list for a given action through one wrapper tied to viewModelScope.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.model.point.PointRecordListResponse
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel

class PointRecordViewModel : BaseViewModel() {

    val pointRecordListWrapper = APIWrapper<PointRecordListResponse>(APITag.PointRecordList, viewModelScope, false)

    /**
     * The action goes unchanged to the API, and the result arrives through pointRecordListWrapper
     * rather than as a return value.
     */
    fun requestRecordList(action: String) {
        pointRecordListWrapper.startRequest {
            APIManager.getPointRecordList(action)
        }
    }

}
