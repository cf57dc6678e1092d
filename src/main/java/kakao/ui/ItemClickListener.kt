/*
 * Handles child clicks on store stock items. A clickable item opens the store stock page for a
 * logged-in member, unless it is reserved and the stamps fall short, in which case a dialog is
 * shown. A logged-out member is asked to log in instead. The tab fragment supplies the view models
 * and the child fragment manager, and its parent fragment hosts navigation.
 */
package kakao.ui

import app.kakao.ui.StoreStockItemProvider
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.download.SessionState
import app.callbacks.SingleButtonDialogFragmentArgs
import androidx.fragment.app.FragmentManager
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class KakaoStoreStockClickListener(private val items: StoreStockItemProvider, private val fragment: KakaoStockTabFragment) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Position indexes the provider's data directly, and a null detail makes the click do
        // nothing.
        val detail = items.data[position].detail
        if (detail?.isStoreStockBtnClickable == true) {
            if (SessionState.isLoggedIn()) {
                val viewModel = fragment.kakaoViewModel
                val count = fragment.promoViewModel.pendingStampCount
                // With 3 pending stamps and a cost of 5, a reserved item shows the dialog. A null
                // cost also blocks a reserved item, while an item that is not reserved passes at
                // any count.
                val requiredStamp = detail.exchangeCost_Stamp
                // Reserved items need enough stamps before the store stock page can be opened
                if ((requiredStamp == null || count < requiredStamp) && detail.IsReserve == true) {
                    fragment.childFragmentManager.showNotEnoughStampDialog(fragment)
                    return
                }
                // Set on the shared view model before navigating away.
                viewModel.isStoreStockOpened = true

                // Navigation goes through the parent fragment's controller, and a missing ID is
                // sent as 0.
                fragment.parentFragment?.findNavController()?.navigate(
                    R.id.action_frag_kakao_event_to_frag_kakao_store_stock,
                    Bundle().apply { putInt("productId", detail.ID ?: 0) },
                    null
                )
            } else {
                (fragment.parentFragment as? KakaoEventFragment)?.showLoginRequiredDialog(RegisterRedirection.KAKAO)
                // The stamp count is reloaded once the member is back from the login prompt.
                fragment.needsReload = true
            }
        }
    }
}

/** Tells the member that the stamps are not enough for this product. */
fun FragmentManager.showNotEnoughStampDialog(fragment: KakaoStockTabFragment) {
    val dialog = SingleButtonDialogFragment()
    // The button text is passed as null, and the dialog is shown with no tag.
    dialog.arguments = SingleButtonDialogFragmentArgs(fragment.getString(R.string.dialog_out_of_e_stamp_msg), null).toBundle()
    dialog.show(this, null)
}
