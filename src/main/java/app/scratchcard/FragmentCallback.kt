/*
 * Dispatches a result by type code. Code 0 passes a gift-detail response to the prize-detail
 * screen together with its error and success callbacks. Any code other than 0 or 1 treats target
 * as an optional no-argument function and calls it. Code 1 turns the user's attribute selections
 * into a selected product id. It first pushes the selections to the group view model. It then
 * searches the loaded group for the first variant that carries every selected attribute, and
 * publishes the id only when it changes.
 */
package app.scratchcard

import app.sorting.ElvaToProductDetailViewModel
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.SingleGiftResponse
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeSelection
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeDetailFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment

/** The loaded product group, under the getter name read below. */
private fun ElvaToProductDetailViewModel.getProductGroup() = productGroup

/** A product attribute's value in the current language. */
private val ElvaToProductGroup.Attribute.value get() = getValue()

class FragmentCallback(private val type: Int, private val target: Any?) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                target as ScratchCardMyPrizeDetailFragment
                @Suppress("UNCHECKED_CAST")
                arg as Resources<SingleGiftResponse>

                target.handleResponse(
                    arg,
                    target.viewModel.giftDetailApi,
                    ErrorDialogCallback(target, type = 0),
                    PrizeDetailCallback(arg, target),
                )
            }
            1 -> {
                target as ElvaToProductDetailFragment
                arg as List<ElvaToProductAttributeSelection>?

                target.productGroupViewModel.updateSelections(
                    attributeGroups = target.productViewModel.attributeGroupsLiveData.value,
                    selections = arg,
                )

                target.productGroupViewModel.let {
                    val selectedProductIdLiveData = it.selectedProductIdLiveData
                    // The list must be non-null from here on. An empty list skips the search
                    // entirely and leaves the selected id as it was.
                    val selectAttributes = arg!!
                    if (selectAttributes.isNotEmpty()) run {
                        // With no loaded group, the run block returns early and nothing changes.
                        val selectedProductId = (it.getProductGroup() ?: return@run).let { productGroup ->
                            if (it.isDigitalGroup()) {
                                // find returns the first match in list order. A digital variant
                                // matches when every selection finds an attribute with the same id
                                // and value. Extra attributes are allowed, so {colour=red} matches
                                // {colour=red, size=S}.
                                productGroup.digitalEShopProducts?.find { product ->
                                    val productAttributes = product?.productAttributes ?: return@find false

                                    if (selectAttributes.isNotEmpty()) {
                                        selectAttributes.all { selection ->
                                            productAttributes.isNotEmpty() && productAttributes.any { productAttr ->
                                                productAttr?.attributeId == selection.attributeId && productAttr?.value == selection.value
                                            }
                                        }
                                    } else {
                                        true
                                    }
                                }?.id
                            } else {
                                productGroup.elvaToProducts?.find { product ->
                                    val productAttributes = product?.productAttributes ?: return@find false
                                    // A physical variant must also carry exactly as many
                                    // attributes as there are selections. So {colour=red} does not
                                    // match {colour=red, size=S}, since 1 != 2.
                                    if (selectAttributes.size != productAttributes.size) {
                                        return@find false
                                    }
                                    if (selectAttributes.isNotEmpty()) {
                                        selectAttributes.all { selection ->
                                            productAttributes.isNotEmpty() && productAttributes.any { productAttr ->
                                                productAttr?.attributeId == selection.attributeId && productAttr?.value == selection.value
                                            }
                                        }
                                    } else {
                                        true
                                    }
                                }?.id
                            }
                        }
                        // A null result, meaning no variant matched, also counts as a change and
                        // clears the selection.
                        if (selectedProductId != selectedProductIdLiveData.value) {
                            selectedProductIdLiveData.value = selectedProductId

                            // Scrolls the page back to the top over 500 ms each time the selected
                            // variant changes.
                            android.animation.ObjectAnimator.ofInt(
                                (target as ElvaToProductDetailFragment).binding.nsvRoot,
                                "scrollY",
                                (target as ElvaToProductDetailFragment).binding.nsvRoot.scrollY, 0
                            ).apply {
                                duration = 500L
                                start()
                            }
                        }
                    }
                }
            }
            else -> {
                // A null target is allowed and simply does nothing.
                target as (() -> Unit)?
                target?.invoke()
            }
        }
    }
}
