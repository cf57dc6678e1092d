/*
 * Keeps one nullable conversion config in a view model, null until a caller assigns it.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse
import app.base.BaseViewModel

class CitiPointConversionConfigHolder : BaseViewModel() {
    var config: CitiPointConversionConfigResponse.APIData.Config? = null
}
