/*
 * Applies an API result to a screen some time after the result arrives: each instance is a
 * no-argument function that, when invoked, casts its host fragment to the type that matches kind
 * and reads the Resources response. Kind 0 checks the pick-up date and then shows the unavailable
 * dialog, shows the limit dialog or returns the chosen day. Kind 1 refreshes the home list. Any
 * other kind sends the submitted order to the payment webview. The two private extensions above
 * the class let the view models' companion helpers be called as if they were instance methods.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.download.MemberSession
import app.download.NavigationManager
import app.belnoto.ActionFragElvaToCheckoutToFragElvaToPaymentWebview as PaymentWebviewAction
import app.ui.helpers.showPickupLimitReachedDialog as showPickUpUnavailableDialog
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToNextPickUpDateResponse
import com.pelnotro.loyalty.data.api.response.HomePageResponse
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import com.pelnotro.loyalty.data.model.DateRange
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.data.model.enumeration.PaymentType
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment
import app.viewmodel.ElvaToNextPickUpDateViewModel

/** The pick-up date range check of the date picker's view model. */
private fun ElvaToNextPickUpDateViewModel.isWithinRange(selectedDate: String?, dateRange: DateRange?) =
    ElvaToNextPickUpDateViewModel.isWithinRange(selectedDate, dateRange)

/** The whitelist filter of the home view model, applied to a page's activities. */
private fun app.viewmodel.HomeViewModel.filterWhitelistEvents(events: List<com.pelnotro.loyalty.data.api.model.EventModel>?) =
    with(app.viewmodel.HomeViewModel) { events.filterWhitelistEvents() }

/** Applies an API result to one of several screens, chosen by [kind]. */
class DeferredScreenAction(
    val host: Fragment,
    val resources: Resources<*>,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        // Local copy so the fragment's own resources don't shadow it inside with().
        val resources = this.resources
        // Any kind other than 0 or 1 treats the host as a ElvaToCheckoutFragment.
        when (kind) {
            // If host is not a PickUpDateDialogFragment, the cast throws ClassCastException. The
            // same holds for the casts in the other branches.
            KIND_PICKUP_DATE -> with(host as PickUpDateDialogFragment) {
                val response = resources.response as ElvaToNextPickUpDateResponse?
                val next = response?.nextAvailableDate
                // The next available date is parsed with the API format. If the response, its date
                // or the parsed calendar is missing, the unavailable dialog is shown and no day is
                // returned.
                val pickedDate = next?.let { DateFormatter.ElvaToAPIDateFormat.toCalendar(it) }
                if (response == null || next == null || pickedDate == null) {
                    showPickUpUnavailableDialog(dialogs)
                } else {
                    // If no day has been picked yet, this branch does nothing.
                    val chosen = selectedDate
                    if (chosen != null) {
                        // A range is built only when both startDate and endDate arguments are set.
                        // Otherwise null is passed to the range check.
                        val range = if (args.startDate != null && args.endDate != null) {
                            DateRange(args.startDate!!, args.endDate!!)
                        } else null
                        // The range check is run on the response's next available date, not on the
                        // chosen day.
                        if (!viewModel.isWithinRange(response.nextAvailableDate, range)) {
                            showPickUpUnavailableDialog(dialogs)
                        } else if (chosen.before(pickedDate)) {
                            showPickupLimitDialog(chosen, pickedDate)
                        } else {
                            sendResult(chosen)
                        }
                    }
                }
            }

            KIND_HOME -> with(host as HomeFragment) {
                // The refresh spinner is stopped before the data check, so it stops even when the
                // response or its data is null.
                binding.swipeRefresh.isRefreshing = false
                (resources.response as HomePageResponse?)?.data?.let { data ->
                    val filteredCount = homeViewModel.filterWhitelistEvents(data.activities).let { it.size }
                    // The count covers only the activities that pass the whitelist filter.
                    val itemCount = filteredCount
                    // The label of the current back-stack destination comes from the shared
                    // NavigationManager controller. A missing controller or label passes null.
                    mainActivity?.updateFloatingButtonVisibility(
                        NavigationManager.navController.value?.currentBackStackEntry?.destination?.label?.toString()
                    )
                    // The adapter list is rebuilt from the whole response, not from the filtered
                    // activities.
                    fragmentContentAdapter.setList(homeViewModel.buildHomePageData(resources.response as HomePageResponse?))
                }
            }

            else -> with(host as ElvaToCheckoutFragment) {
                // This branch does nothing unless the payment view model's state holds a selected
                // payment method.
                paymentViewModel.paymentMethodState.value?.selectedPaymentMethod?.let { payment ->
                    val ref = (resources.response as ElvaToSubmitOrderResponse?)?.paymentRef
                    // setPaymentRef is called only for a non-empty reference.
                    if (!ref.isNullOrEmpty()) MemberSession.setPaymentRef((resources.response as ElvaToSubmitOrderResponse?)?.paymentRef)
                    // A missing URL becomes an empty string, and navigation still goes ahead.
                    val paymentUrl = (resources.response as ElvaToSubmitOrderResponse?)?.paymentUrl ?: ""
                    val action = PaymentWebviewAction(
                        payment, PaymentType.SHOP_EASY, paymentUrl, cartViewModel.gaParameter
                    )
                    findNavController().navigate(action)
                }
            }
        }
    }

    /**
     * These values are private, so callers pass the raw number, as PickUpDateDialogFragment does
     * with 0.
     */
    private companion object {
        const val KIND_PICKUP_DATE = 0
        const val KIND_HOME = 1
    }
}
