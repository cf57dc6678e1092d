/*
 * Handles the "checkout" fragment result registered by CartCountController: it opens the normal
 * cart when normalProduct is true, otherwise the gift cart when giftCard is true, otherwise it
 * does nothing.
 */
package app.cart.checkout

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.download.NavigationManager

class CheckoutResultHandler : FragmentResultListener {
    fun a(context: Context): String {
        val applicationInfo = context.applicationInfo
        return if (applicationInfo != null) {
            applicationInfo.targetSdkVersion.toString()
        } else {
            ""
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val normalProduct = bundle.getBoolean("normalProduct")
        val giftCard = bundle.getBoolean("giftCard")

        // normalProduct wins when both flags are true, and a missing key reads as false.
        when {
            normalProduct -> {
                NavigationManager.toElvaToNormalCart()
            }
            giftCard -> {
                NavigationManager.toElvaToGiftCartFromNav()
            }
        }
    }
}
