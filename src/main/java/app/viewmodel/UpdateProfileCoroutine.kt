package app.viewmodel

import app.download.AesCipher
import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.UpdateProfileRequest

/**
 * The password is AES-encrypted before sending. acceptEmail falls back to false when no member is
 * in session.
 */
internal suspend fun ProfileUpdateViewModel.startUpdateProfileRequest(password: String) = APIManager.updateProfile(
    UpdateProfileRequest(
        email, octopus, verificationCode,
        MemberSession.currentMember()?.acceptEmail ?: false, mobile,
        AesCipher.encrypt(password, needEncode = false)
    )
)
