package viewmodels

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.tutorialsFetch
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.GuidesResponse
import retrofit2.Response

/** State of GuidesFragment: the tutorial list request. */
class GuidesViewModel : BaseViewModel() {
    val guides = APIWrapper<GuidesResponse>(APITag.Guides, viewModelScope, false)
}

/**
 * The tutorial list request as a request lambda for APIWrapper.startRequest; [continuation] is
 * unused (null at the call site).
 */
class GuidesRequest(private val continuation: Any?) : suspend () -> Response<GuidesResponse> {
    override suspend fun invoke(): Response<GuidesResponse> = tutorialsFetch()
}
