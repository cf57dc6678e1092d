package app.callbacks2

import app.callbacks.StartupBannerDialogArgs
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.NewStartUpBannerResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.StartupBannerDialogFragment

/**
 * Success action of a MainActivity request; kind 0 (the only one used) opens the start-up banner
 * carousel with the banners of [resources].
 */
class ResultAction(private val kind: Int, private val resources: Resources<*>, private val target: Any) : () -> Unit {
    override fun invoke() {
        val activity = target as MainActivity
        val banners = resources.response as NewStartUpBannerResponse? ?: return
        StartupBannerDialogFragment().apply {
            arguments = StartupBannerDialogArgs(banners).toBundle()
        }.show(activity.supportFragmentManager, null)
    }
}
