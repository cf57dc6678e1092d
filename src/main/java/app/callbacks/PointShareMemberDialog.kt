/*
 * A confirmation dialog that shows the phone, name and point amount of a pending share, read from
 * the ShareModel in its arguments. Confirming asks the share view model, reached through factory,
 * to request an OTP. If factory is unset, confirming only closes the dialog.
 */
package app.callbacks

import app.base.BaseDialogFragment
import app.base.ShareDialogViews
import com.pelnotro.loyalty.databinding.DialogPointShareMemberBinding
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ShareModel

class PointShareMemberDialog : BaseDialogFragment(R.layout.dialog_point_share_member) {
    private val binding by viewBindingOf(DialogPointShareMemberBinding::bind)

    var factory: ShareDialogViews? = null

    override fun onSetupViews() {
        // Back presses and outside taps do not close it, so only the two buttons can.
        this.isCancelable = false

        // If the argument is missing, the texts stay as the layout defines them.
        val getShareModel = requireArguments().getParcelable<ShareModel>("arg_share_model")
                ?: return
        with(binding) {

            // Keeps only digits and groups them in fours, so "0812-3456-789" becomes "0812 3456
            // 789". A null phone shows empty text.
            tvMobile.setText(
                    getShareModel.mobilePhone?.filter { it.isDigit() }?.chunked(4)?.joinToString(" ") ?: ""
            )
            tvName.setText(
                    getShareModel.name ?: ""
            )
            tvPointValue.setText(getShareModel.sharePointAmount.toString())
        }

    }

    override fun onLoadData() {
        with(binding) {
            btnAction.setOnClickAction {
                // Confirming asks for the OTP of the selected share; the share screen's OTP observer sends it.
                factory?.binding?.shareViewModel?.let { vm -> vm.getSelectedShare()?.let { vm.startRequestOTPRequest(it.shareType) } }
                // Closes whether or not an OTP request was started.
                this@PointShareMemberDialog.dismiss()
            }
            btnCancel.setOnClickAction {
                this@PointShareMemberDialog.dismiss()

            }

        }
    }

    override fun isFullScreen(): Boolean = false


    companion object {

    }
}
