package app.ui.callbacks

import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import app.callbacks.BottomPickDateDialogFragmentArgs
import app.ui.helpers.showBottomSheetDialog
import app.ui.helpers.showOutOfDrateTecDialog
import app.ui.listeners.PickDateListener
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToNextPickUpDateResponse
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment

/**
 * Once the next pick-up date loads, this opens the date picker if that date is in the configured
 * range. Otherwise it shows the out-of-e-stamp dialog.
 */
class PickUpDateSetupTask(
    val fragment: SelectPickUpDateFragment,
    val resources: Resources<*>,
) : () -> Any? {
    override fun invoke(): Any? { fragment.let { f ->
        if (f.nextPickUpDateViewModel.isAvailableInRange(
                (resources.response as ElvaToNextPickUpDateResponse?)?.nextAvailableDate,
                f.pickUpViewModel.pickUpInfo?.config?.pickUpDateRange,
            )) {
            val date = (resources.response as ElvaToNextPickUpDateResponse?)?.nextAvailableDate
            // The flag is set before showing and is not cleared here, so later runs never open a
            // second picker.
            if (!f.isDatePickerShown) {
                f.isDatePickerShown = true
                // Inside also, fragment is the new dialog, while f stays the
                // SelectPickUpDateFragment.
                BottomPickDateDialogFragment()
                    .also { fragment ->
                        fragment.arguments = BottomPickDateDialogFragmentArgs(
                            startDate = f.pickUpViewModel.pickUpInfo?.config?.pickUpDateRange?.start,
                            endDate = f.pickUpViewModel.pickUpInfo?.config?.pickUpDateRange?.end,
                            fulfillmentDate = f.pickUpViewModel.uiState.value?.fulfillmentDateRange?.start,
                            addressId = f.addressId,
                            formatter = DateFormatter.ElvaToAPIDateFormat.INSTANCE,
                            positions = arrayOf(),
                            nextPickUpDate = date,
                            totalQty = f.pickUpViewModel.productInfo?.totalQty ?: 0,
                        ).toBundle()
                        // Date picks go to listener kind 1 bound to this fragment.
                        fragment.onDateSelected = PickDateListener(1, f)
                    }
                    .showBottomSheetDialog(f.childFragmentManager)
            }
        } else f.showOutOfDrateTecDialog(f.dialogLauncher)
    }
    return Unit }
}
