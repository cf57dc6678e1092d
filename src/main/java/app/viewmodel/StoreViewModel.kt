/*
 * Holds the store screen's state: a loading flag, the parsed store list and the user's last
 * location. It sits next to storeListApi, whose requests run in viewModelScope and end with the
 * view model.
 */
package app.viewmodel

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.download.ChangeOnceLiveData
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.StoreListResponse

class StoreViewModel : BaseViewModel() {
    val loadingState = ChangeOnceLiveData<Boolean>()
    val storeListData = ChangeOnceLiveData<StoreListResponse.ListData>()
    val userLocation = MutableLiveData<Location>()
    val storeListApi = APIWrapper<StoreListResponse>(APITag.StoreList, viewModelScope)
}
