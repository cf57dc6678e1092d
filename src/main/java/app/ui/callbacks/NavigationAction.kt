/*
 * Maps a type number to an owner-specific action and returns that action's result. The four cases
 * are: building an image saver for the web view, showing the payment cancel dialog, toggling gift
 * sharing mode, or moving on from the forgotten-password screen. The owner must be the fragment
 * class that its type branch casts to.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.WebViewFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPaymentWebViewFragment
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordFragment
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordFragmentDirections
import app.download.PictureSaver

class NavigationAction(private val owner: BaseFragment, private val type: Int) : () -> Any?{
    override fun invoke(): Any? {
        return when (type) {
            // Returns a new PictureSaver wired to the saved and failed handlers rather than saving
            // anything itself.
            0 -> (owner as WebViewFragment).let { PictureSaver(it.requireContext(), PictureSavedHandler(it, 0), PictureFailedHandler(0, it)) }
            1 -> (owner as KakaoPaymentWebViewFragment).let { it.showCancelDialog() }
            2 -> (owner as GiftListFragment).let {
                // Flips sharingMode to its opposite before reloading the list.
                it.setSharingMode(!it.sharingMode, true)
                it.refreshList()
            }
            else -> (owner as ForgetPasswordFragment).let {
                // Passes whatever text the account field holds to the welcome screen.
                it.findNavController().navigate(ForgetPasswordFragmentDirections.actionForgetPasswordToForgetPasswordWelcome(it.binding.tilAccount.editText?.text.toString()))
            }
        }
    }
}
