package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

/**
 * The product detail screen's restock-notification requests: putting the selected product on the
 * member's restock list and taking it off again.
 */
class CartViewModel : BaseViewModel() {

    val repository = RestockNotificationRepository(viewModelScope)

    /** The add-to-restock-list request's state. */
    val toolbarState: LiveData<Resources<ResponseBody>> = repository.addRestockWrapper.observable

    /** The remove-from-restock-list request's state. */
    val productUpdates: LiveData<Resources<ResponseBody>> = repository.removeRestockWrapper.observable
}

class RestockNotificationRepository(scope: CoroutineScope) {
    val addRestockWrapper =
        RestfulAPIWrapper<ResponseBody>(APITag.ElvaToAddProductToRestockList, scope, false, isSingleLiveEvent = true)
    val removeRestockWrapper =
        RestfulAPIWrapper<ResponseBody>(APITag.ElvaToRemoveProductFromRestockList, scope, false, isSingleLiveEvent = true)
}
