/*
 * Routes a view click to one of several actions chosen by the kind code, casting the untyped
 * target to the type that branch expects. Kind 0 does nothing, 1 flips a check box, 2 goes from a
 * scratch card result to the redemption screen, 3 opens the selected store in a maps app, and
 * every other value toggles a drop-down. A target of the wrong type makes the cast fail only at
 * click time.
 */
package app.callbacks

import android.view.View
import androidx.navigation.NavOptions
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.LuckyDrawRedeemData
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawEventType
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment
import com.pelnotro.loyalty.ui.fragment.store.StoreMapsFragment
import com.pelnotro.loyalty.databinding.CheckBoxBinding
import app.download.NavigationManager
import app.download.MapMarkers
import com.pelnotro.loyalty.databinding.FragmentStoreMapsBinding
import com.pelnotro.loyalty.databinding.ViewMapAddressBinding

/** The map screen's selected store marker and its address panel. */
private val StoreMapsFragment.storeLocation get() = selectedMarker
private val FragmentStoreMapsBinding.storeInfo get() = layoutMapAddress
private val ViewMapAddressBinding.address get() = tvAddress

class ClickActionListener(
    private val kind: Int,
    private val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {}
            1 -> {
                (target as CheckBoxBinding).checkBox.run { isChecked = isChecked.not() }
            }
            2 -> {
                val fragment = target as ScratchCardResultFragment
                // prize is nullable, so every prize field passed to the redeem data below may be
                // null.
                val prize = fragment.drawViewModel.findPrizeById(fragment.drawViewModel.winningPrize?.ID)
                // Pops back to the scratch card event screen without removing it (inclusive is
                // false), so the redeem screen is placed on top of it.
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.frag_scratch_card_event, false)
                    .build()
                NavigationManager.toLuckyDrawRedeem(
                    LuckyDrawRedeemData(
                        fragment.drawViewModel.activityDetail?.id,
                        prize?.pickupEndLeadTime,
                        prize?.redemptionStart,
                        prize?.redemptionEnd,
                        isFixedPickUpPeriod = prize?.isFixedPickUpPeriod,
                        pickUpDateStart = prize?.pickUpDateStart,
                        pickUpDateEnd = prize?.pickUpDateEnd,
                        pickUpPeriod = prize?.pickUpPeriod,
                        luckyDrawEventType = LuckyDrawEventType.ScratchCard,
                        stores = prize?.stores
                    ),
                    navOptions
                )
                // The result is reset only after the redeem navigation has been requested.
                fragment.resetResult()
            }
            3 -> {
                val fragment = target as StoreMapsFragment
                // Passes the address as currently shown on screen, converted to a String.
                MapMarkers.openInMaps(
                    fragment.requireContext(),
                    fragment.storeLocation,
                    fragment.binding.storeInfo.address.text.toString()
                )
            }
            else -> (target as ActionableInputView).toggleDropDown()
        }
    }
}
