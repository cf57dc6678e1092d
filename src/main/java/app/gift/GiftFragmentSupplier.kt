package app.gift

import android.os.Bundle
import app.base.BaseFragment
import app.navigation.findNavController
import app.productlist.ProductListListener
import app.ui.helpers.setGone
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment

/**
 * Fragment callbacks selected by [kind]: 0 updates the gift list for the sharing mode,
 * 1 opens the forget password screen, anything else builds the product list listener.
 */
internal class GiftFragmentSupplier(
    private val target: BaseFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * Each branch casts target to one fragment type. A kind paired with the wrong fragment throws
     * ClassCastException.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Hides the controls that do not belong to the current sharing mode.
            val fragment = target as GiftListFragment
            if (fragment.sharingMode) {
                fragment.binding.layoutTab.tabLocator.setGone()
                fragment.binding.layoutTab.tvShare.setGone()
                fragment.binding.layoutTab.ivShare.setGone()
            } else {
                fragment.binding.layoutTab.tvCancel.setGone()
                fragment.binding.flShare.setGone()
            }
            // Loading state follows sharing mode directly.
            fragment.viewModel.loadingState.value = fragment.sharingMode
            // Returns Unit so this branch fits the Any result.
            Unit
        }
        1 -> {
            val fragment = target as LoginFragment
            fragment.findNavController().navigate(R.id.action_frag_login_to_frag_forgetpassword, Bundle(), null)
        }
        else -> {
            val fragment = target as ElvaToCategoryProductsFragment
            // Kind 2 and every other value not 0 or 1 reach this branch.
            ProductListListener(fragment.helperManager)
        }
    }
}
