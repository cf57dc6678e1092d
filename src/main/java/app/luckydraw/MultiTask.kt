/*
 * Runs one of four deferred jobs picked by kind, casting target to the screen it acts on: starting
 * the lucky draw animators, opening the voucher sort dialog or leaving share mode, rebuilding the
 * checkout's pending action list, or measuring a product name's line height. Any kind other than 0
 * to 2 falls to the last job, so target must then be an ElvaToProductView or the cast throws.
 */
package app.luckydraw

import android.animation.ObjectAnimator
import app.callbacks.DrateTecFragmentAction
import app.callbacks.FragmentDeferredAction
import app.dialog.AppElvaTo18PlusDialogContent
import app.callbacks.BottomCheckboxDialogFragmentArgs
import app.citi.StepTwoAction
import dratetec.DrateTecListCallback
import app.ralleno.ElvaToRedeemVoucherListFragment
import app.belnoto.ReloadAction
import elvato.ElvaToCheckoutFragment
import app.ui.helpers.setOnClickAction
import app.scratchcard.ScratchCardEventCallback
import java.util.LinkedList
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductView
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment
import java.math.BigDecimal
import app.sorting.VoucherPickupState
import com.pelnotro.loyalty.databinding.ViewShopEasyProductBinding

/** The voucher page's share mode, under the names read below. */
private val VoucherPickupState.sharedToMeDisplay get() = isShareMode
private fun ElvaToRedeemVoucherListFragment.changeMode(enabled: Boolean) = setShareMode(enabled)

/** The product tile's name text. */
private val ViewShopEasyProductBinding.nameText get() = tvName

// Shared deferred action for several screens; `kind` selects which one runs on `target`.
class MultiTask(val kind: Int, val target: Any) : () -> Any {
    /**
     * Branches 0 to 2 yield Unit, and only the last branch yields a number.
     */
    override fun invoke(): Any = when (kind) {
        0 -> { val view = target as LuckyDrawAnimationView
            val v = view.pendingViews
            // Three randomly picked animators run at double speed
            if (v.isNotEmpty() && v.size >= 3) {
                // The animators are copied into a new list before shuffling, so pendingViews keeps
                // its order. For example, a 600 ms animator becomes 300 ms.
                val a = mutableListOf<ObjectAnimator?>().apply { addAll(v); shuffle() }
                a[0]?.let { it.duration = (it.duration * 0.5f).toLong() }; a[1]?.let { it.duration = (it.duration * 0.5f).toLong() }; a[2]?.let { it.duration = (it.duration * 0.5f).toLong() }
            }
            // Every non-null animator starts, sped up or not. With fewer than three animators, no
            // duration is changed.
            v.forEach { it?.start() }
            view.imageViews.forEach { iv -> iv.setOnClickAction(ScratchCardEventCallback(2, view, iv)) }
        }
        1 -> { val f = target as ElvaToRedeemVoucherListFragment
            // When share mode is off, the sort dialog opens with the current sorting preselected
            // by its index in sortingOptions. When share mode is on, the tap only turns share mode
            // off.
            if (!f.voucherViewModel.sharedToMeDisplay) f.sortViewModel.let { s -> BottomCheckboxDialogFragment().apply { arguments = BottomCheckboxDialogFragmentArgs(s.getSortingLabels(f.requireContext()).toTypedArray(), f.requireContext().getString(R.string.pre_order_voucher_pending), intArrayOf(s.sortingOptions.indexOf(s.selectedSorting)), true, "").toBundle() }.show(f.childFragmentManager, "") }
                else f.changeMode(false)
            Unit
        }
        2 -> { val f = target as ElvaToCheckoutFragment
            // The list is cleared first so an earlier run leaves nothing behind. Reload and step
            // two are added only for non-digital products.
            val list = f.pendingActions; list.clear()
            if (!f.isDigitalProduct()) { list.add(ReloadAction(f)); list.add(StepTwoAction(f, 3)) }
            list.add { f.validateCart() }; list.add(DrateTecFragmentAction(f, 3))
            val rows = f.getSummaryRows()
            if (rows.isNotEmpty()) { list.add { f.dialogHelper.show(f.viewLifecycleOwner, AppElvaTo18PlusDialogContent(f.getString(R.string.shop_easy_18_plus_message), R.drawable.alert_hints, f.getString(R.string.shop_easy_18_plus_confirm), rows, f.getString(R.string.egifting_redirect_pop_up_cancel), 0.3f, 0.8f, "elvaTo18Plus"), { DrateTecListCallback(f, 2)(it) }) } }
            // A null order state or price gives a null comparison, so this step is added only when
            // the total is known and equals zero, e.g. 0.00.
            if ((f.discountViewModel.orderState.value?.totalPaymentPrice?.abs()?.compareTo(BigDecimal.ZERO) == 0)) { list.add(FragmentDeferredAction(f, 3)) }
            // runNextPendingAction is called only once the list is complete, with onCartUpdated as
            // its last entry.
            list.add { f.onCartUpdated() }; f.runNextPendingAction()
            Unit
        }
        else -> { val v = target as ElvaToProductView; v.binding.nameText.paint.let { p -> p.fontMetricsInt.bottom - p.fontMetricsInt.top } }
    }
}

/** Queues a Java or Kotlin Function0 action (whose result is dropped) on the checkout's action queue. */
private fun LinkedList<() -> Unit>.add(action: Function0<*>) = add { action.invoke() }
