/*
 * Listens for a fragment result and reloads the cart through the view model only when the
 * pickUpInfoResult flag is true. A missing flag reads as false.
 */
package app.belnoto

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import elvato.ElvaToCheckoutFragment

class CheckoutPickUpInfoResultListener(
    val fragment: ElvaToCheckoutFragment
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("pickUpInfoResult")) {
            fragment.cartViewModel.loadCart()
        }
    }
}
