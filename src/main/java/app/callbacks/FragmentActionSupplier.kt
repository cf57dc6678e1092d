/*
 * A no-argument callback whose action is chosen by type, with the held fragment cast to the screen
 * that type expects, so a wrong pairing throws ClassCastException. Type 0 sends the picked stamp
 * count back to the parent and closes the share dialog. Type 1 returns three label strings. Type 2
 * clears voucher selections and re-sorts. Any other type opens the coupon bottom sheet. Every type
 * except 1 returns Unit.
 */
package app.callbacks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ralleno.ElvaToRedeemVoucherListFragment
import elvato.ElvaToCheckoutFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.KakaoShareStampDialogFragment
import com.pelnotro.loyalty.ui.dialog.ElvaToCouponBottomSheetDialog
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment
import com.pelnotro.loyalty.databinding.DialogKakaoShareStampBinding
import com.pelnotro.loyalty.ui.custom.RedCounterView

/** The stamp quantity picker of the share-stamp dialog. */
private val DialogKakaoShareStampBinding.quantitySelector get() = viewCounter
private val RedCounterView.count get() = getCount()

class FragmentActionSupplier(val fragment: Fragment, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(type) {
            0 -> {
                val fragment = fragment as KakaoShareStampDialogFragment
                val count = fragment.binding.quantitySelector.count
                val bundle = bundleOf(
                    "BUNDLE_KEY_STAMP_QUANTITY" to count
                )
                // The parent fragment manager receives the count under REQUEST_KEY_STAMP_QUANTITY,
                // with the value stored as BUNDLE_KEY_STAMP_QUANTITY.
                fragment.parentFragmentManager.setFragmentResult("REQUEST_KEY_STAMP_QUANTITY", bundle)
                fragment.dismiss()
                Unit
            }
            1 -> {
                val fragment = fragment as DrateTecListFragment
                listOf(
                    fragment.getString(R.string.stamp_all),
                    fragment.getString(R.string.stamp_expiry_date),
                    fragment.getString(R.string.stamp_my_fav)
                )
            }
            2 -> {
                val fragment = fragment as ElvaToRedeemVoucherListFragment
                // Selections are cleared before applySorting runs.
                fragment.voucherAdapter.clearSelections()
                fragment.applySorting()
                Unit
            }
            else -> {
                val fragment = fragment as ElvaToCheckoutFragment
                val dialog = ElvaToCouponBottomSheetDialog()
                val arg = Bundle()
                val coupons = fragment.discountViewModel.orderState.value?.coupons
                // When orderState has no value, coupons is null, so a null array is stored under
                // "coupons".
                arg.putParcelableArray("coupons", coupons?.toTypedArray())
                dialog.arguments = arg

                // The sheet is shown without a tag.
                dialog.show(fragment.childFragmentManager, null)
                Unit
            }
        }
    }
}
