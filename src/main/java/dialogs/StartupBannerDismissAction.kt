package dialogs

import com.pelnotro.loyalty.ui.dialog.StartupBannerDialogFragment

/** Close button of the start-up banner dialog. */
class StartupBannerDismissAction(private val dialog: StartupBannerDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
