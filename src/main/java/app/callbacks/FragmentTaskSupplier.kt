/*
 * Runs one of four fragment actions chosen by kind: dismissing a date of birth picker, loading the
 * gifting web page, reading the search screen's helper manager, or navigating up from the cart.
 * Kind 2 returns the helper manager itself, or Unit when it is null, so the Any result is never
 * null.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import com.pelnotro.loyalty.ui.dialog.RegisterDobPickerDialogFragment
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment
import com.pelnotro.loyalty.ui.fragment.WebEventFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment
import androidx.navigation.fragment.findNavController

/** Leaves the cart for the previous screen. */
private fun ElvaToCartFragment.navigateUp() = findNavController().navigateUp()

class FragmentTaskSupplier(
    private val fragment: Fragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> (fragment as RegisterDobPickerDialogFragment).dismiss()
            1 -> {
                val target = fragment as GiftingMiniSiteFragment
                val giftingUrl = target.args.url
                // Starts from the default post data and sets DeviceType to a fixed value before
                // the page is loaded with the URL from the arguments.
                val customPostData = WebEventFragment.defaultPostData()
                customPostData["DeviceType"] = "ANDROID_NOPAYMENT"
                target.loadWebPage(giftingUrl, customPostData)
                Unit
            }
            2 -> (fragment as ElvaToSearchFragment).helperManager ?: Unit
            else -> {
                (fragment as ElvaToCartFragment).navigateUp()
                Unit
            }
        }
    }
}
