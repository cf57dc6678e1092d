/*
 * Invoked as a no-argument function, it casts target by kind: 0 clears an enlarge-image dialog's
 * image and then runs its presenter or opens its redirect link, and any other kind hides an
 * expandable voucher view's group.
 */
package app.callbacks

import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemVoucherView
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment

import app.ui.helpers.setVisible
import app.download.NavigationManager

// Runs the handler selected by kind against target.
class EnlargeImageOrGroupTask(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as EnlargeImageUrlDialogFragment).run {
                clearImage()
                val currentPresenter = presenter
                // A set presenter wins; the deep link opens only when there is no presenter,
                // zoomEnabled is true and redirectUrl is non-empty.
                if (currentPresenter != null) {
                    currentPresenter.invoke()
                } else if (zoomEnabled) {
                    if (!args.redirectUrl.isNullOrEmpty()) {
                        NavigationManager.toDeepLink(args.redirectUrl.orEmpty())
                    }
                }
            }
            else -> (target as ExpandableRedeemVoucherView).run { binding.group.setVisible(false) }
        }
    }
}
