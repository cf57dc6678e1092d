/*
 * Holds an APIWrapper for instruction responses with allowCache set, tied to viewModelScope so its
 * requests are cancelled when the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.InstructionResponse

class InstructionViewModel : BaseViewModel() {

    val instructionWrapper = APIWrapper<InstructionResponse>(APITag.Instruction, viewModelScope, allowCache = true)

}
