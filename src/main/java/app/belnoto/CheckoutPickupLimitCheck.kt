/*
 * Decides, after the store-capacity request succeeds, whether pickup can go ahead. It compares the
 * pickup section's selected store with the stores in the response that can be selected. Pickup
 * stays open only when at least one such store exists and the chosen store, if there is one, is
 * among them. Otherwise it shows a limit-reached dialog whose close action clears the pickup info,
 * and then reports the limit to the fragment.
 */
package app.belnoto

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BranchWithCapacityResponse
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment
import app.dialog.AppInfoDialogContent

class CheckoutPickupLimitCheck(
    val fragment: ElvaToCheckoutFragment,
    val resources: Resources<*>
) : Function0<Unit> {
    override fun invoke() {
        ElvaToCheckoutFragment.DEFAULT_VALUE
        val section = fragment.getPickUpProductInfo()
        val locationId = section?.state?.selectedStoreId
        val data = resources.response as BranchWithCapacityResponse?
        var allowRedirect = true
        if (data != null) {
            val branches = data.stores
            if (branches != null) {
                // Store numbers that can still be chosen for pickup
                val allowedStores = branches.filter {
                    it.canSelect
                }
                val allowedIds = allowedStores.map {
                    it.store_no
                }
                // Example: with stores A and B selectable and A chosen, pickup stays open. With
                // only B selectable and A chosen, or with no selectable store at all, the dialog
                // is shown. With nothing chosen and any store selectable, pickup stays open.
                if (allowedIds.isNotEmpty() && (locationId == null || allowedIds.contains(locationId))) {
                    allowRedirect = false
                }
            }
        }
        if (allowRedirect) {
            val dialogLauncher = fragment.dialogHelper
            val lifecycleOwner = fragment.viewLifecycleOwner
            val dialog = AppInfoDialogContent(
                message = fragment.getString(
                    R.string.shop_easy_store_pickup_limit_reached
                ),
                icon = R.drawable.alert_hints,
                primaryButtonText = fragment.getString(R.string.citi_points_conversion_confirm),
                requestKey = "pickup_limit_reached"
            )
            // The dialog is tied to the view lifecycle; closing it clears the chosen store.
            // onPickupLimitReached is called straight after show returns, without waiting for the
            // user.
            dialogLauncher.show(
                lifecycleOwner,
                dialog,
                { fragment.getPickUpProductInfo()?.let { section -> fragment.clearPickUpInfo(section) } }
            )
            fragment.onPickupLimitReached()
        } else {
            fragment.onPickupStoresAvailable()
        }
    }
}
