/*
 * A non-cancelable, non-full-screen dialog that shows a share's phone number, name and point
 * amount, read from a ShareModel argument. The fields are filled in onSetupViews. onLoadData wires
 * a cancel button and a button handled by DialogButtonAction type 0.
 */
package app.callbacks

import android.os.Bundle
import app.base.BaseDialogFragment
import app.base.ShareDialogState
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.databinding.DialogPointShareNonMemberBinding

class PointShareNonMemberDialogFragment : BaseDialogFragment(R.layout.dialog_point_share_non_member) {
    override fun isFullScreen(): Boolean = false

    val binding: DialogPointShareNonMemberBinding by viewBindingOf(
        DialogPointShareNonMemberBinding::bind
    )
    var viewModel: ShareDialogState? = null

    override fun onSetupViews() {
        // The back key and outside touches cannot close the dialog, so only its buttons do.
        isCancelable = false
        // Without a ShareModel under ARG_SHARE_MODEL, the text views keep their layout values.
        requireArguments().getParcelable<ShareModel>(ARG_SHARE_MODEL)?.let { shareModel ->
            // digits only, shown in groups of four
            binding.tvMobile.text = shareModel.mobilePhone?.filter { it.isDigit() }?.let {
                // For example, "12-3456 789" filters to "123456789", then chunks to "1234 5678 9".
                // A null or digit-free number gives "".
                if (it.isEmpty()) "" else
                    it.trim().chunked(4).joinToString(" ").trim()

            } ?: ""
            binding.tvName.text = shareModel.name ?: ""
            binding.tvPointValue.text = shareModel.sharePointAmount.toString()

        }
    }

    override fun onLoadData() {
        binding.btnCancel.setOnClickAction {
            dismiss()
        }

        binding.btnWhatsapp.setOnClickAction(DialogButtonAction(this, 0))

    }

    companion object {
        const val ARG_SHARE_MODEL = "arg_share_model"

        /** The dialog for this share, which it reads back from ARG_SHARE_MODEL. */
        fun newInstance(shareModel: ShareModel) = PointShareNonMemberDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_SHARE_MODEL, shareModel) }
        }
    }
}
