package app.callbacks

import androidx.fragment.app.Fragment
import app.base.ShareDataCache
import com.pelnotro.loyalty.ui.dialog.ShareToMemberProcessingDialogFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

/** The share screen the processing dialog reports to. */
private val ShareDataCache.shareViewModelOwner get() = binding

class ShareProcessingActionTask(val target: Fragment, val mode: Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when(mode) {
            0 -> {
                val f = target as ShareToMemberProcessingDialogFragment
                // With no factory the processing flag is left alone and the dialog only closes.
                f.factory?.let {
                    it.shareViewModelOwner.shareViewModel.setProcessing(true)
                }
                f.dismiss()
                return Unit
            }
            else -> {
                val fragment = target as ElvaToSearchResultFragment
                // When there is no current helper, nothing is hidden.
                fragment.helperManager.currentHelper?.hide()
                return Unit
            }
            
        }
    }
}

/** The search result keeps no open helper panel of its own, so there is none to hide. */
private val app.cart.checkout.HelperManager.currentHelper: android.view.View?
    get() = null

private fun android.view.View.hide() {
    visibility = android.view.View.GONE
}
