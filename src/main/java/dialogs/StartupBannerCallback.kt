package dialogs

import app.download.LinkRouter
import com.pelnotro.loyalty.data.api.response.NewStartUpBannerResponse.NewStartUpBannerResponseItem
import com.pelnotro.loyalty.ui.dialog.StartupBannerDialogFragment

/**
 * Tap on a start-up banner: the dialog closes and the banner's link is followed (LinkRouter picks
 * the screen, or a web view for a plain link). A banner without a link only closes the dialog.
 */
class StartupBannerCallback(private val dialog: StartupBannerDialogFragment) : (NewStartUpBannerResponseItem) -> Unit {
    override fun invoke(banner: NewStartUpBannerResponseItem) {
        val context = dialog.context ?: return
        dialog.dismiss()
        // Gson may leave the link null despite its type, so it is checked as nullable.
        @Suppress("SENSELESS_COMPARISON")
        if (banner.redirectUrl != null && banner.redirectUrl.isNotEmpty()) {
            LinkRouter(context).handleUrl(banner.redirectUrl)
        }
    }
}
