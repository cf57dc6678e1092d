/*
 * Declares how a subclass runs a suspend Retrofit request in a caller-given coroutine scope and
 * posts its Resources result to LiveData.
 */
package app.network.base

import androidx.lifecycle.MutableLiveData
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

abstract class ResourceFetcher<T : BaseResponse> {
    abstract fun fetch(scope: CoroutineScope, liveData: MutableLiveData<Resources<T>>, request: suspend () -> Response<T>)
}
