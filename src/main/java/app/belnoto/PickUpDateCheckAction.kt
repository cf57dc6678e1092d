/*
 * Decides what checkout does after a next-pickup-date lookup. It compares the start of the
 * selected pickup period with the next available date, both parsed with the same API date format.
 * Three outcomes follow: no available date, a matching date, or a differing one.
 */
package app.belnoto

import app.dialog.AppInfoDialogContent
import app.ui.helpers.showPickupLimitReachedDialog
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToNextPickUpDateResponse
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment

internal class PickUpDateCheckAction(
    private val fragment: ElvaToCheckoutFragment,
    private val resources: Resources<*>?,
) : () -> Unit
{
    override fun invoke()
    {
        val i = ElvaToCheckoutFragment.DEFAULT_VALUE

        val pickupSection = fragment.getPickUpProductInfo()
        val cachedFormattedDate = pickupSection?.state?.selectedPickUpPeriod?.start
        val actualSelectedDate = cachedFormattedDate?.let { DateFormatter.ElvaToAPIDateFormat.toCalendar(it) }
        val availableNpudResponse = (resources?.response as ElvaToNextPickUpDateResponse?)?.nextAvailableDate
        val availableNpud = availableNpudResponse?.let { DateFormatter.ElvaToAPIDateFormat.toCalendar(it) }

        // A null resources, a null response or a missing nextAvailableDate all land here, showing
        // the limit dialog and dropping the selection.
        if (availableNpud == null)
        {
            fragment.showPickupLimitReachedDialog(fragment.dialogHelper)
            fragment.clearPickUpSelection()
        }
        else if (actualSelectedDate?.timeInMillis == availableNpud.timeInMillis)
        {
            fragment.proceedToPickUp()
        }
        else
        {
            val showQuestion = AppInfoDialogContent(
                message = fragment.getString(R.string.shop_easy_pickup_store_date_selected_date_not_available),
                icon = R.drawable.alert_hints,
                primaryButtonText = fragment.getString(R.string.citi_points_conversion_confirm),
                requestKey = "pickup_limit_reached"
            )

            // The callback fills the third parameter; the last one keeps its default.
            fragment.dialogHelper.show(
                fragment.viewLifecycleOwner,
                showQuestion,
                { fragment.clearPickUpSelection() }
            )

            // The selection is cleared right away, before the user answers the dialog; the
            // callback clears it again.
            fragment.clearPickUpSelection()
        }
    }
}
