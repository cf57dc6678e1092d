/*
 * Runs one of three actions: closing an enlarged stamp dialog, reloading a redeem code list, or
 * rebuilding a card presenter's drawer menu.
 */
package app.callbacks

import com.pelnotro.loyalty.data.model.enumeration.MenuList
import app.presenter.CardPresenter
import app.elvato.request.PurchasedProductsRequest
import app.ralleno.ElvaToRedeemCodeListFragment
import com.pelnotro.loyalty.ui.dialog.EnlargeStampDialogFragment

@Suppress("UNCHECKED_CAST")
class MiscFragmentAction(val actionId: Int, val target: Any) : () -> Any {
    override fun invoke(): Any {
        when (actionId) {
            0 -> {
                val fragment = (target as EnlargeStampDialogFragment)
                fragment.dismiss()
            }
            1 -> {
                val fragment = (target as ElvaToRedeemCodeListFragment)
                // The code list is loaded again.
                fragment.listViewModel.loadCodes()
            }
            else -> {
                (target as CardPresenter).run { onMenuChanged(menuProvider.buildMenu(MenuList.LeftDrawerSettingList)) }
            }
        }
        return Unit
    }
}
