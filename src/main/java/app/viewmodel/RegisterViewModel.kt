/*
 * Keeps two registration request objects in a companion object, each created with all nine fields
 * null. Every RegisterViewModel instance shares the same pair, and @JvmField exposes them to Java
 * as static fields. loginWrapper, tagged Register, carries a LoginResponse, and
 * registerCheckingWrapper, tagged RegisterChecking, carries a BaseResponse.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.request.MemberRegisterCheckingRequest
import com.pelnotro.loyalty.data.api.request.MemberRegisterRequest
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.LoginResponse

class RegisterViewModel : BaseViewModel() {

    /**
     * These references live as long as the class stays loaded, not as long as any single view
     * model.
     */
    companion object {
        @JvmField
        val registerRequest: MemberRegisterRequest = MemberRegisterRequest(
            null, null, null, null, null, null, null, null, null
        )

        @JvmField
        val registerCheckingRequest: MemberRegisterCheckingRequest = MemberRegisterCheckingRequest(
            null, null, null, null, null, null, null, null, null
        )
    }

    val loginWrapper = APIWrapper<LoginResponse>(APITag.Register, viewModelScope, false)
    val registerCheckingWrapper = APIWrapper<BaseResponse>(APITag.RegisterChecking, viewModelScope)
}
