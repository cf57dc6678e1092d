package app.scratchcard

import androidx.navigation.fragment.NavHostFragment
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardState
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment
import app.base.BaseFragment
import scratchcard.ScratchCardView

/**
 * type 0 expects a ScratchCardGameFragment and a ServerDefinedException. Any other value expects a
 * ElvaToMyFavouriteFragment and a nullable ElvaToProductActionResponse.
 */
class ScratchCardGameResultHandler(
    private val target: BaseFragment,
    private val type: Int
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        return when (type) {
            0 -> {
                val fragment = target as ScratchCardGameFragment
                val error = result as ServerDefinedException
                // Every card returns to Initial before the error is shown.
                fragment.binding.viewGroupScratchCard.cards.forEach {
                    (it as ScratchCardView).state = ScratchCardState.Initial
                }
                val activity = fragment.mainActivity
                if (activity != null) {
                    // Closing the error pops the game screen. The handler returns Unit, or null
                    // when no activity is attached.
                    activity.showServerDefinedError(error) { NavHostFragment.findNavController(fragment).popBackStack() }
                    Unit
                } else {
                    null
                }
            }
            else -> {
                val fragment = target as ElvaToMyFavouriteFragment
                val response = result as ElvaToProductActionResponse?
                fragment.helperManager.cartCountListener?.onCartCountChanged(response?.totalCartItemCount)
                Unit
            }
        }
    }
}
