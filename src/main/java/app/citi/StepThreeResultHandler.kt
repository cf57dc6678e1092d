package app.citi

import app.base.BaseFragment
import app.ralleno.ElvaToRedeemVoucherListFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRetrieveBalanceResponse
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment

// Type 0 handles the conversion result of step three; any other type applies a chosen voucher sorting.
class StepThreeResultHandler(
    private val target: BaseFragment,
    private val type: Int,
) : (Any?) -> Unit {
    /**
     * Type 0 expects a CitiPointConversionStepThreeFragment with a Resources result. Other types
     * expect a ElvaToRedeemVoucherListFragment with a list whose first element is the sorting
     * index.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                target as CitiPointConversionStepThreeFragment
                @Suppress("UNCHECKED_CAST")
                p1 as Resources<CitiPointConversionRetrieveBalanceResponse>

                // The result is handled against the balance request, with a FragmentAction of
                // type 0 built for this same result.
                target.handleResponse(
                    p1,
                    target.conversionViewModel.balanceRequest,
                    null,
                    action = { FragmentAction(target, p1, 0).invoke() },
                )

                when (p1.status) {
                    // On failure, the toolbar switches to a back button and the back-pressed
                    // callback is removed, so it no longer intercepts back presses.
                    Status.FAILURE -> {
                        target.binding.toolbar.leading = AppToolbar.Leading.BACK
                        target.backPressedCallback.remove()
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

            else -> {
                target as ElvaToRedeemVoucherListFragment
                p1 as List<*>
                // An empty list or a null first element leaves the sorting untouched.
                val sortIndex = p1.firstOrNull() as Int?
                sortIndex?.let { sortIndex1 ->
                    target.sortViewModel.selectedSorting =
                        target.sortViewModel.sortingOptions[sortIndex1]
                    // The label comes from the option that was just selected.
                    target.binding.tvShare.text =
                        target.getString(target.sortViewModel.selectedSorting.labelRes)
                    // Collapse every expanded voucher before the list is sorted again
                    val adapter = target.voucherAdapter
                    val itemStates = adapter.selections
                    adapter.data.forEachIndexed { index, voucher ->
                        if (itemStates[voucher.distributionId]?.viewExpanded == true) {
                            itemStates[voucher.distributionId]?.viewExpanded = false
                            adapter.notifyItemChanged(index)
                        }
                    }
                    // Sorting runs only after collapsing, so the indexes notified above still
                    // refer to the order before sorting.
                    target.applySorting()
                }
            }
        }
    }
}
