/*
 * Routes one callback result to one of four screens by the type code set at construction, casting
 * target to the fragment that code expects. Codes 0 and 1 show the server error message in a
 * single-button dialog. Code 2 reloads the promo list when arg is true. Any other code passes a
 * product-group response to the activity's handler. The lambda it hands over rebuilds the
 * attribute picker through showLoadedGroup, and productIdOf lets that function match both product
 * kinds.
 */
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
import app.callbacks2.ResourceOrProductListFunction
import app.ralleno.ProductDetailFragmentArgs
import app.sorting.ElvaToProductAttributeViewModel.Companion.getProductAttributes
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeGroup
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeOption
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeSelection
import com.pelnotro.loyalty.data.model.ElvaToProductGroup

class ErrorDialogCallback(private val target: BaseFragment, private val type: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                target as ScratchCardMyPrizeDetailFragment
                // A null exception still shows the dialog, just with a null message.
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
                // arg must be a non-null Boolean here, or the cast throws; false does nothing.
                val success = arg as Boolean

                if (success) {
                    val activity = target.mainActivity
                    val currentFrag = activity?.isCurrentDestination(R.id.frag_promo)
                    if (currentFrag == true) {
                        val viewModel = target.viewModel
                        val dataSource = viewModel.pagingSourceFactory.currentSource
                        // Invalidating the current paging source makes the pager create a new one
                        // and load the list again from the start.
                        dataSource?.invalidate()

                        SessionState.setSessionExpired(false)
                    }
                }
            }
            else -> {
                target as ElvaToProductDetailFragment
                // resources must be non-null. The trailing lambda first pushes the current
                // attribute groups and selections to the group view model, then rebuilds the
                // picker.
                val resources = arg as Resources<*>?
                target.mainActivity?.handleRestfulAPIResponse(
                    resources!!
                ) {
                    target.productGroupViewModel.updateSelections(
                        attributeGroups = target.productViewModel.attributeGroupsLiveData.value,
                        selections = target.productViewModel.selectionsLiveData.value,
                    )
                    target.showLoadedGroup()
                }
            }
        }
    }
}

/**
 * The loaded group's variants become the attribute picker's products, their attributes its groups,
 * and the variant the screen was opened with (else the group's default) the selected one.
 */
private fun ElvaToProductDetailFragment.showLoadedGroup() {
    // Worked example: variants A {colour=red, size=S} and B {colour=red, size=M} give groups
    // colour [red] and size [S, M]. The groups come out in first-seen order, because groupBy keeps
    // encounter order and distinct drops the repeated red.
    val products = productGroupViewModel.productsList.orEmpty()
    val attributes = products.flatMap { it.getProductAttributes().orEmpty().filterNotNull() }
    // Each group takes its name and order number from its first attribute, and a null attributeId
    // becomes 0. Each option gets the raw value as both of its first two arguments.
    productViewModel.fullAttributeGroups = attributes.groupBy { it.attributeId }.map { (id, same) ->
        ElvaToProductAttributeGroup(id ?: 0, same.first().getAttributeName().orEmpty(), same.first().attributeOrderNo,
            same.mapNotNull { it.getValue() }.distinct().map { ElvaToProductAttributeOption(it, it, null) }, true)
    }
    // -1 means the screen was opened without a product id, so the group's defaultProductId is used
    // instead.
    val productId = ProductDetailFragmentArgs.fromBundle(requireArguments()).productId.takeIf { it != -1 }
        ?: productGroupViewModel.productGroup?.defaultProductId
    // If no variant has that id, product is null and the selected product id is set to null.
    val product = products.firstOrNull { productIdOf(it) == productId }
    productViewModel.selectionsLiveData.value = product.getProductAttributes().orEmpty().filterNotNull()
        .map { ElvaToProductAttributeSelection(it.attributeId, it.getValue()) }
    productGroupViewModel.selectedProductIdLiveData.value = product?.let(::productIdOf)
    ResourceOrProductListFunction(1, this)(products)
}

/**
 * Reads the id from either product kind, so physical and digital variants are matched the same
 * way; any other value gives null.
 */
private fun productIdOf(product: Any?) = when (product) {
    is ElvaToProductGroup.ElvaToProduct -> product.id
    is ElvaToProductGroup.DigitalEShopProduct -> product.id
    else -> null
}
