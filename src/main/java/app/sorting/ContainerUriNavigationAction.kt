package app.sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.restock.RestockRequest
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRestockStatus
import kotlinx.coroutines.CoroutineScope

/**
 * The view model of the restock screen (ElvaToRestockFragment): the member's restock
 * notifications, filtered by status and sorted.
 */
class ContainerUriNavigationAction : BaseViewModel() {

    /** The status filters, "all" first. */
    val statuses: List<ElvaToRestockStatus> = listOf(
        ElvaToRestockStatus.All,
        ElvaToRestockStatus.PendingRestock,
        ElvaToRestockStatus.Restocked,
    )

    /** The chosen status filter. */
    var selectedStatus: ElvaToRestockStatus? = ElvaToRestockStatus.All

    val restockRepository = RestockRepository(viewModelScope)

    /** The restock list request's state. */
    val restockRecords: LiveData<Resources<List<ElvaToRestockRecord>>> = restockRepository.recordsRequest.wrapper.observable

    /** The records shown: the chosen status's, sorted. */
    val filteredRecords = MutableLiveData<List<ElvaToRestockRecord>>()

    /** The same records, as the screen observes them. */
    val event: LiveData<List<ElvaToRestockRecord>> = filteredRecords
}

class RestockRepository(scope: CoroutineScope) {
    val recordsRequest = RestockRecordsRequest(scope)
}

/** The restock list request; every start loads the list again. */
class RestockRecordsRequest(scope: CoroutineScope) {
    val wrapper = RestfulAPIWrapper<List<ElvaToRestockRecord>>(APITag.ShopEasGetRestockList, scope, false)

    fun startRequest(requestBody: RestockRequest) {
        wrapper.startRequest(request = requestBody)
    }
}
