package app.fragment.callbacks

import androidx.fragment.app.DialogFragment
import app.download.MemberSession
import app.download.SessionState
import app.navigation.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordOTPFragment

/**
 * Button of the reset-password success dialog: the reset answers with a login, which is stored as
 * a login stores it; then the reset screens and the login screen close, back to where the login
 * gate was hit.
 */
class ResetPasswordActionListener(
    val resources: Resources<*>,
    private val dialogFragment: DialogFragment,
    private val fragment: ForgetPasswordOTPFragment
) : SingleButtonDialogFragment.ActionListener {
    override fun onAction() {
        dialogFragment.dismiss()
        val data = (resources.response as LoginResponse?)?.data
        MemberSession.setMemberToken(data?.memberToken)
        MemberSession.setUid(data?.memberToken?.uid ?: -1)
        MemberSession.setMember(data?.member)
        fragment.findNavController().popBackStack(R.id.frag_login, true)
        SessionState.setLoggedIn(true)
    }
}
