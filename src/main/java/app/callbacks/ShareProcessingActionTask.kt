package app.callbacks

import androidx.fragment.app.Fragment
import com.pelnotro.loyalty.ui.dialog.ShareToMemberProcessingDialogFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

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
