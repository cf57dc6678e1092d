package sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetElvaToFestiveUIResponse
import kotlinx.coroutines.CoroutineScope

/**
 * The e-shop redeem screen (ElvaToRedeemFragment): the festive look of its pages (e.g. the pickup
 * ticket background), loaded once.
 */
class SortingViewModel : BaseViewModel() {

    val repository = FestiveUIRepository(viewModelScope)

    /** The festive UI request's state. */
    val festiveUI: LiveData<Resources<GetElvaToFestiveUIResponse>> = repository.apiWrapper.observable
}

class FestiveUIRepository(scope: CoroutineScope) {
    /** The festive UI request (GET festiveui/GetShopeasyFestiveUI); a loaded response is kept. */
    val apiWrapper = RestfulAPIWrapper<GetElvaToFestiveUIResponse>(APITag.ElvaToFestiveUI, scope)
}
