/*
 * Holds one API wrapper for the point conversion enrolment call, run in this view model's scope;
 * callers start and observe it.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.CitiPointConversionEnrollResponse
import app.base.BaseViewModel
import androidx.lifecycle.viewModelScope

class CitiPointConversionViewModel : BaseViewModel() {
    val enrollResponse = APIWrapper<CitiPointConversionEnrollResponse>(APITag.CitiPointConversionEnroll, viewModelScope, false)
}
