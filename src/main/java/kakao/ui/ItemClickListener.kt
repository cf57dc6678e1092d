package kakao.ui

import app.kakao.ui.StoreStockItemProvider
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.helpers.showLoginRequiredDialog
import app.ui.helpers.showNotEnoughStampDialog
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import common.isLoggedIn
import listener.ItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter

class KakaoStoreStockClickListener(private val items: StoreStockItemProvider, private val fragment: KakaoStockTabFragment) : ItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*>, view: View?, position: Int) {
        val detail = items.data[position].detail
        // Taps on items without a detail or with a non-clickable button are ignored.
        if (detail?.isStoreStockBtnClickable == true) {
            if (isLoggedIn()) {
                val viewModel = fragment.kakaoViewModel
                val count = fragment.redemptionInfoViewModel.stampCount
                // For reserved items a null cost counts as not enough; non-reserved items skip the
                // stamp check.
                val requiredStamp = detail.exchangeCost_Stamp
                // Reserved items need enough stamps before the store stock page can be opened
                if ((requiredStamp == null || count < requiredStamp) && detail.isReserve == true) {
                    fragment.childFragmentManager.showNotEnoughStampDialog(fragment)
                    return
                }
                viewModel.isStoreStockOpened = true

                // Navigates through the parent fragment's controller; a missing ID is sent as
                // productId 0.
                fragment.parentFragment?.findNavController()?.navigate(
                    R.id.action_frag_kakao_event_to_frag_kakao_store_stock,
                    Bundle().apply { putInt("productId", detail.ID ?: 0) },
                    null
                )
            } else {
                fragment.showLoginRequiredDialog(RegisterRedirection.KAKAO)
                // Clicks are re-enabled so the item can be tapped again after the login prompt.
                fragment.isClickable = true
            }
        }
    }
}
