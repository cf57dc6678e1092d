package app.viewmodel

import app.download.AesCipher
import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.UpdateProfileRequest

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
