/*
 * One callable serves two flows, chosen by type. Type 0 takes a StartRequestBinder and a Resources
 * and passes the resource to the activity's response handling, running ResourceResponseHandler on
 * success. Any other type takes a KakaoPreOrderConfirmationFragment and a payment result string.
 * Both branches return Unit.
 */
package app.cart.checkout

import androidx.navigation.fragment.findNavController
import app.callbacks.SingleButtonDialogFragmentArgs
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderConfirmationFragment

class CheckoutResponseHandler(val type: Int, val data: Any) : (Any?) -> Any {
    override fun invoke(resources: Any?): Any {
        when (type) {
            0 -> {
                val owner = data as StartRequestBinder
                val response = resources as Resources<*>?
                val activity = owner.fragment.mainActivity
                // With no activity, the response is dropped.
                if (activity != null) {
                    activity.handleRestfulAPIResponse(
                        response!!, onSuccess = { ResourceResponseHandler(response, owner)() }
                    )
                }
                return Unit
            }

            else -> {
                val fragment = data as KakaoPreOrderConfirmationFragment
                val savedStateHandle = resources as String?

                "savedStateHandle : $savedStateHandle".logJson(fragment)

                // The string must be non-null. An empty string is only logged. A non-empty one is
                // shown in an alert dialog, and then payment_result is removed from the current
                // back stack entry's saved state.
                if (savedStateHandle!!.isNotEmpty()) {

                    SingleButtonDialogFragment().apply {
                        arguments = SingleButtonDialogFragmentArgs(savedStateHandle, null, iconRes = com.pelnotro.loyalty.R.drawable.alert_hints, icon = false).toBundle()
                        show(fragment.childFragmentManager, null)
                    }

                    fragment.findNavController().currentBackStackEntry?.savedStateHandle?.let { stateHandle ->
                        stateHandle.remove<String>("payment_result")
                    }
                }
                return Unit
            }
        }
    }
}
