package app.callbacks

/** Action button of the donation processing dialog: closes the dialog. */
class ShareMemberCallback(private val dialog: ShareMemberProcessingDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
