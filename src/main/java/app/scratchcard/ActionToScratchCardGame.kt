/*
 * Navigation action that takes the user to the scratch card game screen; the navigation controller
 * reads getActionId for the destination and getArguments for the draw code.
 */
package app.scratchcard

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R

data class ActionToScratchCardGame(
    val drawCode: String
) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The receiving screen must read the same "drawCode" key.
        result.putString("drawCode", this.drawCode)
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_frag_scratch_card_event_to_frag_scratch_card_game
    }

    override fun toString(): String {
        return "ActionFragScratchCardEventToFragScratchCardGame(drawCode=${drawCode})"
    }
}
