package app.viewmodel

import app.download.AesCipher
import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.UpdateProfileRequest
import com.pelnotro.loyalty.data.api.response.BaseResponse
import retrofit2.Response

/**
 * Sends the edited names, birthday and title held on the view model with [mobileNo], which is
 * AES-encrypted before sending. acceptEmail falls back to false when no member is in session.
 */
internal suspend fun ProfileUpdateViewModel.startUpdateProfileRequest(mobileNo: String?) = APIManager.updateProfile(
    UpdateProfileRequest(
        firstName, lastName, birthday,
        MemberSession.currentMember()?.acceptEmail ?: false, title,
        AesCipher.encrypt(mobileNo, needEncode = false)
    )
)

/** [startUpdateProfileRequest] as a request object for startRequest; [continuation] is unused. */
class UpdateProfileCoroutine(
    private val viewModel: ProfileUpdateViewModel,
    private val mobileNo: String?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<BaseResponse> {
    override suspend fun invoke(): Response<BaseResponse> = viewModel.startUpdateProfileRequest(mobileNo)
}
