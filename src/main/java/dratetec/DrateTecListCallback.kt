/*
 * Dispatches a callback result to one of three fragments chosen by kind, casting both the fragment
 * and the response to the types that branch expects.
 */
package dratetec

import app.base.ShareBaseFragment
import app.ralleno.ElvaToRedeemVoucherListFragment
import app.ui.dialog.AppDialogResult
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRedeemListType
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment
import elvato.ElvaToCheckoutFragment

class DrateTecListCallback(
	private val fragment: ShareBaseFragment,
	private val kind: Int
) : Function1<Any, Any> {

	// kind picks which fragment this callback was created for
	override fun invoke(response: Any): Any {
		when (kind) {
			0 -> {
				val frag = fragment as DrateTecListFragment
				val tabId = response as Int
				// Only a larger tabId does anything. For example, with initialTab 2, a response of
				// 3 stores 3 and invalidates the selected tab's list, while 2 or less changes
				// nothing.
				if (tabId > frag.initialTab) {
					frag.initialTab = tabId
					// A selectedTab outside 0 to 2 invalidates nothing.
					when (frag.selectedTab) {
						0 -> frag.viewModel.invalidateAll()
						1 -> frag.viewModel.invalidateFavorites()
						2 -> frag.viewModel.invalidateUsable()
					}
				}
				return Unit
			}
			1 -> {
				val frag = fragment as ElvaToRedeemVoucherListFragment
				val listType = response as String
				// The used-or-expired value maps to btnUsedExpired, and any other string maps to
				// btnUnused.
				return if (listType == ElvaToRedeemListType.Voucher.UsedOrExpired.value) {
					frag.binding.btnUsedExpired
				} else {
					frag.binding.btnUnused
				}
			}
			else -> {
				val frag = fragment as ElvaToCheckoutFragment
				val result = response as AppDialogResult
				// A confirmed dialog goes on to the next pending action; any other result drops
				// all pending actions.
				if (result is AppDialogResult.Confirmed) {
					frag.runNextPendingAction()
				} else {
					frag.clearPendingActions()
				}
			}
		}
		// The else branch ends here, so branch 0 and else both return Unit.
		return Unit
	}
}
