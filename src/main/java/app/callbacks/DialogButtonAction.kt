package app.callbacks

/**
 * Buttons of the share dialogs; kind 0 is the WhatsApp button of PointShareNonMemberDialogFragment.
 * It confirms the share as the other share confirm dialogs do, by asking for the OTP of the
 * selected share's type (the share screen's OTP observer then sends the share), and closes the
 * dialog. Without a share screen or a selected share only the dialog closes.
 */
class DialogButtonAction(private val dialog: PointShareNonMemberDialogFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                dialog.viewModel?.binding?.shareViewModel?.let { shareViewModel ->
                    shareViewModel.getSelectedShare()?.let { shareViewModel.startRequestOTPRequest(it.shareType) }
                }
                dialog.dismiss()
            }
        }
    }
}
