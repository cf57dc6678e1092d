package app.callbacks

/** Action button of the donation processing dialog: reports the share's success and closes the dialog. */
class ShareMemberCallback(private val dialog: ShareMemberProcessingDialogFragment) : () -> Unit {
    override fun invoke() {
        ShareMemberDismissCallback(dialog).invoke()
    }
}
