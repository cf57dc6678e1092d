package kakao.ui

import android.view.View
import app.kakao.ui.StoreStockAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/** A tap on a store row's location or distance in the nearby tab shows the store on the map. */
class StoreChildClickListener(
    private val fragment: KakaoNearbyStoreFragment,
    private val adapter: StoreStockAdapter
) : OnItemChildClickListener {
    override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.showStoreOnMap(adapter.data[position])
    }
}
