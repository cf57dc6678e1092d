package app.scratchcard

import app.base.BaseFragment
import app.download.SessionState
import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeDetailFragment
import com.pelnotro.loyalty.ui.fragment.login.UpdateProfileOTPFragment
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import com.pelnotro.loyalty.data.api.Resources

/**
 * Handler chosen by type. 0 and 1 show the server error message in a single-button dialog, 2
 * reloads the promo list after success, and anything else reapplies product selections from a
 * loaded detail.
 */
class ErrorDialogCallback(private val target: BaseFragment, private val type: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                target as ScratchCardMyPrizeDetailFragment
                val e = arg as ServerDefinedException?

                SingleButtonDialogFragment().apply {
                    SingleButtonDialogFragmentArgs(e?.errorMessage, null)
                        .toBundle().let(::setArguments)
                    // Only the prize-detail case leaves the screen when the dialog closes.
                    dismissListener = DialogDismissListener(this)
                }.show(target.childFragmentManager, null)
            }
            1 -> {
                target as UpdateProfileOTPFragment
                val e = arg as ServerDefinedException?

                if (!target.timerRunning) {
                    target.setupViews()
                }

                SingleButtonDialogFragment().apply {
                    SingleButtonDialogFragmentArgs(e?.errorMessage, null)
                        .toBundle().let(::setArguments)
                }.show(target.childFragmentManager, null)
            }
            2 -> {
                target as PromoFragment
                val success = arg as Boolean

                if (success) {
                    val activity = target.mainActivity
                    // Invalidating the paging source reloads the list. This runs only while promo
                    // is the current destination, and the session-expired flag is cleared with it.
                    val currentFrag = activity?.isCurrentDestination(R.id.frag_promo)
                    if (currentFrag == true) {
                        val viewModel = target.viewModel
                        val dataSource = viewModel.pagingSourceFactory.currentSource
                        dataSource?.invalidate()

                        SessionState.setSessionExpired(false)
                    }
                }
            }
            else -> {
                target as ElvaToProductDetailFragment
                val resources = arg as Resources<*>?
                target.mainActivity?.handleRestfulAPIResponse(
                    resources!!
                ) {
                    target.productGroupViewModel.updateSelections(
                        attributeGroups = target.productViewModel.attributeGroupsLiveData.value,
                        selections = target.productViewModel.selectionsLiveData.value,
                    )
                }
            }
        }
    }
}
