/*
 * Keeps a loading flag for the UI and sends error reports through logErrorApi.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.request.LogErrorRequest
import com.pelnotro.loyalty.data.api.response.LogErrorResponse

class LoadingViewModel : BaseViewModel() {

    /**
     * Stays null until showLoading or hideLoading first runs; both assign value, so they must be
     * called on the main thread.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val logErrorApi = RestfulAPIWrapper<LogErrorResponse>(APITag.LogError, viewModelScope)

    fun showLoading() {
        loading.value = true
    }

    fun hideLoading() {
        loading.value = false
    }

    /**
     * Sends the error report through logErrorApi.
     */
    fun logError(request: LogErrorRequest) {
        // The report runs in viewModelScope, so clearing the view model cancels a send still in
        // flight.
        logErrorApi.startRequest { APIManager.getLogError(request) }
    }
}
