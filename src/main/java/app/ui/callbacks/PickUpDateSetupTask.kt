/*
 * Handles the next-available pick-up date response. If that date lies within the configured
 * pick-up range, it opens the bottom date picker, seeded with the range, the current selection,
 * the product quantity and that date; otherwise it shows the out-of-date dialog. The fragment's
 * isDatePickerShown flag stops a later result from opening a second picker.
 */
package app.ui.callbacks

import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import app.callbacks.BottomPickDateDialogFragmentArgs
import app.ui.helpers.showBottomSheetDialog
import app.ui.helpers.showOutOfDrateTecDialog
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToNextPickUpDateResponse
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment
import app.viewmodel.ElvaToNextPickUpDateViewModel

class PickUpDateSetupTask(
    val fragment: SelectPickUpDateFragment,
    val resources: Resources<*>,
) : () -> Any? {
    override fun invoke(): Any? { fragment.let { f ->
        if (ElvaToNextPickUpDateViewModel.isWithinRange(
                (resources.response as ElvaToNextPickUpDateResponse?)?.nextAvailableDate,
                f.viewModel.pickUpInfo?.config?.pickUpDateRange,
            )) {
            val date = (resources.response as ElvaToNextPickUpDateResponse?)?.nextAvailableDate
            // The flag is set before the sheet is shown and is never cleared here, so later
            // in-range results do nothing until something else resets it.
            if (!f.isDatePickerShown) {
                f.isDatePickerShown = true
                // Inside also, fragment names the new dialog and shadows the class property, so
                // the screen is f. A missing product total becomes 0, and disabled dates are
                // always empty.
                BottomPickDateDialogFragment()
                    .also { fragment ->
                        fragment.arguments = BottomPickDateDialogFragmentArgs(
                            startDate = f.viewModel.pickUpInfo?.config?.pickUpDateRange?.start,
                            endDate = f.viewModel.pickUpInfo?.config?.pickUpDateRange?.end,
                            selectedDate = f.viewModel.uiState.value?.pickUpPeriod?.start,
                            // Date picks come back to this fragment under its request key.
                            requestKey = f.requestKey,
                            dateFormatter = DateFormatter.ElvaToAPIDateFormat,
                            disabledDates = arrayOf(),
                            nextAvailableDate = date,
                            productQty = f.viewModel.productInfo?.totalQty ?: 0,
                        ).toBundle()
                    }
                    .showBottomSheetDialog(f.childFragmentManager)
            }
        } else f.showOutOfDrateTecDialog(f.dialogLauncher)
    }
    return Unit }
}
