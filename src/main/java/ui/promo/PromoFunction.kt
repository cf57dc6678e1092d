/*
 * Lets one callback type do two jobs, chosen by mode. Mode 0 takes a Citi config Resources value
 * and passes it to the promo detail fragment's handleResponse, with a CitiPointConversionAction to
 * run afterwards. Any other mode ignores the value and reloads the favourites list. Both branches
 * return Unit.
 */
package ui.promo

import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment

/** A new sorting of the favourites re-sorts the shown list. */
private fun ElvaToMyFavouriteFragment.reloadList() = updateProductList()

class PromoFunction(
    val owner: BaseFragment,
    val mode: Int,
) : Function1<Any?, Any> {

    // The return type is Any only to fit Function1<Any?, Any>; the result is always Unit.
    override fun invoke(value: Any?): Any {
        if (mode == 0) {
            val fragment: PromoDetailFragment = owner as PromoDetailFragment
            @Suppress("UNCHECKED_CAST")
            val resources = value as Resources<CitiPointConversionConfigResponse>
            // The action is built around this same resources instance, so it checks the state that
            // was just received.
            fragment.handleResponse(
                resources,
                fragment.secondaryViewModel.configApi,
                action = CitiPointConversionAction(
                    resources,
                    fragment
                )
            )
            return Unit
        }
        // Every mode except 0 lands here, so owner must then be the favourites fragment.
        val fragment: ElvaToMyFavouriteFragment = owner as ElvaToMyFavouriteFragment
        fragment.reloadList()
        return Unit
    }
}
