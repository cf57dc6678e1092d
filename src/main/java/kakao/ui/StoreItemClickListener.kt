package kakao.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import app.kakao.ui.StoreStockAdapter
import app.viewmodel.KakaoPreOrderViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelnotro.loyalty.R

/**
 * A tap on a store row of the nearby tab, the same action StoreStockClickListener takes on the
 * filter tab: with stock, the pre-order state is filled in and the pre-order screen opens;
 * otherwise the store is shown on the map.
 */
class StoreItemClickListener(
    private val fragment: KakaoNearbyStoreFragment,
    private val adapter: StoreStockAdapter
) : OnItemClickListener {
    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model = adapter.data[position]
        // Rows without a store, such as the banner, are ignored.
        val store = model.store ?: return
        if (fragment.storeTabViewModel.hasStock(fragment.storeId)) {
            fragment.stockViewModel.apply {
                stampCount = fragment.eventViewModel.pendingStampCount
                stampIconImage = fragment.storeTabViewModel.storeStockWrapper.response?.data?.stampIconImage
                this.store = KakaoPreOrderViewModel.toStoreFilter(store)
                storeStock = fragment.storeTabViewModel.getStock(fragment.storeId)
                isPreOrder = fragment.storeTabViewModel.isReserved(fragment.storeId)
            }
            // With no parent fragment, the view model is still updated but no navigation happens.
            fragment.parentFragment?.findNavController()
                ?.navigate(R.id.action_frag_kakao_store_stock_to_frag_kakao_preorder, null, null)
        } else {
            fragment.showStoreOnMap(model)
        }
    }
}
