/*
 * Dispatches one of five fragment or view actions, chosen by an integer code, as a no-argument
 * function object usable wherever a () -> Unit callback is expected. Each branch casts target to
 * the type its code expects, so a mismatched pair throws ClassCastException when invoked. Any code
 * other than 0 to 3 is treated as the cart product case. The actions cover finishing a festive
 * share, starting a Citi enrollment request, hiding the checkout payment method, opening a
 * share-to-member dialog and requesting removal of a cart product.
 */
package app.callbacks

import androidx.core.os.bundleOf
import app.base.ShareBaseFragment
import app.base.ShareDialogViews
import app.base.ShareDialogRefs as ShareDialogFactory
import elvato.ElvaToCheckoutFragment
import app.viewmodel.CitiPointConversionEnrollFetch
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ShareType
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView
import com.pelnotro.loyalty.ui.dialog.FestiveShareToMemberProcessingDialogFragment
import com.pelnotro.loyalty.ui.dialog.ShareToMemberDialogFragment
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepOneFragment
import app.inbox.InboxFragmentTask
import app.ralleno.ElvaToRedeemVoucherListFragment
import app.ralleno.TrackedPair
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.festiveEgifting.ShareFestiveEGiftingResponse
import com.pelnotro.loyalty.databinding.FragmentCitiPointConversionStepOneBinding

/** The voucher list and the festive share answer the processing dialog was opened for. */
private val TrackedPair.first get() = receiver as ElvaToRedeemVoucherListFragment
/**
 * Both casts run on every access and throw ClassCastException if the pair holds other types.
 */
private val TrackedPair.second get() = payload as ShareFestiveEGiftingResponse

/** A festive share answer is applied to the voucher list as InboxFragmentTask does. */
private fun ElvaToRedeemVoucherListFragment.handleFestiveEGiftingResponse(response: ShareFestiveEGiftingResponse) {
    InboxFragmentTask(1, Resources.success(response), this).invoke()
}

/** The card digits and mobile number fields of step one. */
private val FragmentCitiPointConversionStepOneBinding.lastFourDigits get() = etLastFourDigits
private val FragmentCitiPointConversionStepOneBinding.mobileNumber get() = etPhoneNumber

// Runs the action selected by [kind] against [target].
internal class FragmentActionInvoker(
    private val kind: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The response is applied only when sharedViewModel is set, but the progress view is
            // hidden in either case.
            0 -> {
                (target as FestiveShareToMemberProcessingDialogFragment).apply {
                    sharedViewModel?.let { it.first.handleFestiveEGiftingResponse(it.second) }
                    hideGiftingProgressView()
                }
            }

            1 -> (target as CitiPointConversionStepOneFragment).apply {
                // Only the card digits are checked. The mobile number is sent as typed, even when
                // empty.
                if (binding.lastFourDigits.text.isNullOrEmpty()) {
                    showErrorDialog(getString(R.string.citi_point_conversion_empty_credit_card))
                    return@apply
                }
                viewModel.enrollResponse.startRequest(
                    CitiPointConversionEnrollFetch(
                        lastFourCreditCardNumber = binding.lastFourDigits.text.toString(),
                        mobileNumber = binding.mobileNumber.text.toString()
                    )
                )
            }

            // Replaces the payment method state with a copy that has showPaymentMethod off. The
            // first cast smart-casts target, so the second access needs no cast.
            2 -> (target as ElvaToCheckoutFragment).paymentViewModel.paymentMethodState.value =
                target.paymentViewModel.paymentMethodState.value?.copy(showPaymentMethod = false)

            3 -> (target as ShareBaseFragment).apply {
                // When no share is selected, no dialog is shown.
                val model = shareViewModel.getSelectedShare() ?: return@apply
                // Point shares open PointShareMemberDialog with the model under arg_share_model.
                // All other share types open ShareToMemberDialogFragment, built from
                // ShareToMemberDialogArgs. Both dialogs are shown on the child fragment manager
                // without a tag.
                when (model.shareType == ShareType.POINT.type) {
                    true -> {
                        PointShareMemberDialog().apply {
                            val args = bundleOf(
                                Pair(
                                    "arg_share_model", model
                                )
                            )
                            arguments = args
                            factory = ShareDialogViews(target)
                        }.show(childFragmentManager, null)
                    }

                    else -> {
                        ShareToMemberDialogFragment().apply {
                            arguments = ShareToMemberDialogArgs(model).toBundle()
                            factory = ShareDialogFactory(target)
                        }.show(childFragmentManager, null)
                    }
                }
            }

            else -> (target as ElvaToCartProductView).apply {
                // Removal is requested only for a revealed product. A null product, state or
                // listener makes this a no-op.
                if (product?.state?.isRevealed == true) {
                    cartProductActionListener?.onRemoveRequested(
                        product?.cartItemId,
                    )
                }
            }
        }
    }
}
