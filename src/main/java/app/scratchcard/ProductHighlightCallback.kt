/*
 * Handles two results by type code. Code 0 forwards an event-screen API response to the activity's
 * handler. Any other code refreshes each home-feed row that shows a given product group.
 */
package app.scratchcard

import app.base.BaseFragment
import app.callbacks3.FailureCallback
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment
import com.pelnotro.loyalty.data.model.ElvaToHomeContentSection

class ProductHighlightCallback(private val target: BaseFragment, private val type: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                target as ScratchCardEventFragment
                // arg must be a non-null Resources; FailureCallback with code 2 is passed as the
                // success action.
                arg as Resources<*>?
                target.mainActivity?.handleRestfulAPIResponse(
                    arg!!,
                    onSuccess = FailureCallback(target, 2),
                )
            }
            else -> {
                target as ElvaToHomeFragment
                val productId = arg as Int?
                target.contentAdapter.sections.forEachIndexed { index, section ->
                    when (section) {
                        is ElvaToHomeContentSection.CategorySection -> {
                            // Only category and everyone-is-buying sections hold product groups,
                            // so other sections are skipped.
                            section.productGroup.forEachIndexed { _, productGroup ->
                                if (productGroup.id == productId) {
                                    // The id goes along as a payload so the row can rebind just
                                    // the changed item. A row that holds the id more than once is
                                    // notified once per match.
                                    target.contentAdapter.notifyItemChanged(index, productId)
                                }
                            }
                        }
                        is ElvaToHomeContentSection.EveryoneIsBuyingSection -> {
                            section.products.forEachIndexed { _, productGroup ->
                                if (productGroup.id == productId) {
                                    target.contentAdapter.notifyItemChanged(index, productId)
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
