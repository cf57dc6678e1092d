/*
 * Handles two kinds of UI events through one Function1 selected by type. The first kind is a
 * visibility state for the cash-coupon minus and plus buttons on conversion step three. The second
 * is a page selection in the redeem pager. For a page selection, the page's fragment is told it
 * was selected only if it is added and visible, and landing on the redeem-code list turns off
 * sharing on the voucher list.
 */
package app.citi

import app.base.BaseFragment
import app.ralleno.BaseTypedFragment
import app.ralleno.ElvaToRedeemCodeListFragment
import app.ralleno.ElvaToRedeemVoucherListFragment
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.data.model.enumeration.CashCouponVisibilityState
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRedeemFragment

/** Selection on the voucher list is its share mode. */
private fun ElvaToRedeemVoucherListFragment.setSelectionEnabled(enabled: Boolean) = setSharing(enabled)

/**
 * Type 0 expects a CashCouponVisibilityState and the step-three fragment. Other types expect an
 * Int page index and ElvaToRedeemFragment.
 */
class CitiVisibilityHandler(private val fragment: BaseFragment, private val type: Int) : Function1<Any?, Any?> {
    override fun invoke(args: Any?): Any {
        when (type) {
            0 -> {
                val state = args as CashCouponVisibilityState
                fragment as CitiPointConversionStepThreeFragment

                // Both states leave plus shown and enabled; only the minus button differs.
                when (state) {
                    is CashCouponVisibilityState.HideMinus -> {
                        // Minus is both hidden and disabled, while plus stays shown and enabled.
                        fragment.binding.ivMinus.run {
                            setInvisible()
                            isEnabled = false
                        }
                        fragment.binding.ivPlus.run {
                            showIfNotVisible()
                            isEnabled = true
                        }
                    }
                    is CashCouponVisibilityState.ShowAll -> {
                        fragment.binding.ivMinus.run {
                            showIfNotVisible()
                            isEnabled = true
                        }
                        fragment.binding.ivPlus.run {
                            showIfNotVisible()
                            isEnabled = true
                        }
                    }
                }
                return Unit
            }
            else -> {
                args as Int
                fragment as ElvaToRedeemFragment

                // A null adapter or a null fragment at that index skips both the page callback and
                // the voucher-list check.
                val current = fragment.pagerAdapter?.getFragmentAt(args)
                current?.run { if (this.isAdded && this.isVisible) fragment.pagerAdapter?.getFragmentAt(args)?.onPageSelected() }
                // The voucher list is expected at index 0; if page 0 holds any other fragment, the
                // safe casts turn this into a no-op.
                if (current is ElvaToRedeemCodeListFragment) {
                    ((fragment.pagerAdapter?.getFragmentAt(0) as? BaseTypedFragment) as? ElvaToRedeemVoucherListFragment)?.setSelectionEnabled(
                        false
                    )
                }
                return Unit
            }
        }
    }
}
