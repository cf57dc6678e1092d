/*
 * Holds three callbacks. RedeemCodeHandler opens a redeem code's deep link on confirmation.
 * MenuToggleConfirmHandler settles a menu switch after a confirm dialog. VoucherCheckedHandler
 * reports a voucher's checkbox change to the view's listener under the voucher's distribution id.
 */
package app.ralleno

import android.content.Intent
import android.net.Uri
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher
import com.pelnotro.loyalty.data.model.enumeration.MenuItemId
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemVoucherView
import app.ui.dialog.AppDialogResult as DialogResult
import app.presenter.CardPresenter as MenuController
import app.viewmodel.requestPushState

class RedeemCodeHandler(
    private val fragment: ElvaToRedeemCodeListFragment,
    private val item: ElvaToRedeemCode
) : (DialogResult) -> Unit {
    override fun invoke(button: DialogResult) {
        if (button is DialogResult.Confirmed) {
            // If redirect url is valid, redirect to external app by deep link
            var deepLinkUrl = item.deepLinkUrl
            deepLinkUrl?.let {
                deepLinkUrl = if (item.addRedemptionCode == true) {
                    "$it${item.pinCode}"
                } else
                    it
            }
            deepLinkUrl?.let {
                // Any exception while parsing or starting the activity, such as no app handling
                // the link, is printed and swallowed.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    // A detached fragment has a null context, so nothing is started.
                    fragment.context?.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

class MenuToggleConfirmHandler(
    private val controller: MenuController,
    private val menuItemId: MenuItemId
) : (DialogResult) -> Unit {
    /**
     * Confirm turns the feature off, both in the settings view model and through
     * requestPushState(false), and unchecks the item. Cancel re-checks the item to undo the
     * toggle. Other results leave it as is.
     */
    override fun invoke(result: DialogResult) {
        when (result) {
            is DialogResult.Confirmed -> {
                val repository = controller.settingsViewModel
                repository.isPushEnabled = false
                repository.pushStateRequest.startRequest { requestPushState(false) }
                controller.menuAdapter.updateSwitcherChecked(menuItemId, false)
            }

            is DialogResult.Cancelled -> controller.menuAdapter.updateSwitcherChecked(menuItemId, true)
            else -> {}
        }
    }
}

class VoucherCheckedHandler(
    private val voucher: ElvaToRedeemVoucher,
    private val view: ExpandableRedeemVoucherView
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // A voucher without a distribution id sends no notification; a missing listener also stops
        // it.
        voucher.distributionId?.let {
            view.listener?.onItemSelectChanged(it.toInt(), checked)
        }
    }
}
