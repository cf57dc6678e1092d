/*
 * Stores a successful login response in MemberSession and SessionState, then restarts the QR
 * countdown and shows the QR code.
 */
package app.profile

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment
import app.download.MemberSession
import app.download.SessionState

class VipLoginHandler(val resources: Resources<*>, val fragment: VIPQRCodeFragment) : (() -> Unit) {
    override fun invoke() {
        MemberSession.setMemberToken(
            (resources.response as LoginResponse?)?.data?.memberToken
        )
        // When the token or its uid is missing, -1 is stored as the uid.
        MemberSession.setUid((resources.response as LoginResponse?)?.data?.memberToken?.uid ?: -1)

        // isPV is computed before setMember replaces the member. It is true only when the new
        // level is G or R and the previously stored level was S.
        val isPV = ((resources.response as LoginResponse?)?.data?.member?.levelStr == "G" ||
                (resources.response as LoginResponse?)?.data?.member?.levelStr == "R") &&
                MemberSession.getMember()?.levelStr == "S"
        MemberSession.setPV(isPV)

        MemberSession.setMember(
            (resources.response as LoginResponse?)?.data?.member
        )
        MemberSession.setRedeemDynamicLinkResponse(
            (resources.response as LoginResponse?)?.data?.redeemDynamicLinkResponse
        )
        MemberSession.setPendingLoginData(null)
        MemberSession.setPendingRegisterData(null)
        SessionState.setLoggedIn(true)
        fragment.apply {
            // Any running timer is cancelled first, so only one countdown updates the label;
            // refreshSeconds 30 gives a timerCount of 30000 ms.
            countDownTimer?.cancel()
            countDownTimer =
                QrCountdownTimer(
                    this,
                    timerCount = (refreshSeconds * 1000).toLong()
                )
                    .start()
            showQrCode()
        }
    }
}
