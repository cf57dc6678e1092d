package app.scratchcard

import androidx.navigation.fragment.NavHostFragment
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardState
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment
import app.base.BaseFragment
import scratchcard.ScratchCardView
import app.cart.checkout.CartCountListener
import app.cart.checkout.HelperManager

/** The favourites screen's cart badge controller, under the names read below. */
private val HelperManager.cartCountListener get() = countController
private fun CartCountListener.onCartCountChanged(count: Int?) = update(count)

/**
 * type 0 expects a ScratchCardGameFragment and a ServerDefinedException. Any other value expects a
 * ElvaToMyFavouriteFragment and a nullable ElvaToProductActionResponse.
 */
class ScratchCardGameResultHandler(
    private val target: BaseFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                val fragment = target as ScratchCardGameFragment
                val error = result as ServerDefinedException
                // Every card returns to Initial before the error is shown.
                fragment.binding.viewGroupScratchCard.cards.forEach {
                    (it as ScratchCardView).state = ScratchCardState.Initial
                }
                val activity = fragment.mainActivity
                if (activity != null) {
                    // Closing the error pops the game screen. Nothing is shown when no activity is
                    // attached.
                    activity.showServerDefinedError(error) { NavHostFragment.findNavController(fragment).popBackStack() }
                }
            }
            else -> {
                val fragment = target as ElvaToMyFavouriteFragment
                val response = result as ElvaToProductActionResponse?
                fragment.helperManager.cartCountListener?.onCartCountChanged(response?.totalCartItemCount)
            }
        }
    }
}
