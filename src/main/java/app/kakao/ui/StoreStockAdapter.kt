/*
 * Binds a two-type store list for a RecyclerView. Type 1 rows show one banner image from the
 * item's bannerUrl. Type 2 rows fill a store card with stock, address, district, opening days and
 * hours, and distance. The constructor flag groupVisible is fixed for the adapter's lifetime and
 * decides, for every store row, which visibility helper groupStock gets: setGone when true,
 * showIfNotVisible otherwise.
 */
package app.kakao.ui

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import app.ui.helpers.joinNonEmpty
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.StoreStockModel
import com.pelnotro.loyalty.databinding.HolderKakaoStoreStockBannerBinding
import com.pelnotro.loyalty.databinding.HolderKakaoStoreStockBinding

class StoreStockAdapter(val groupVisible: Boolean) :
    BaseMultiItemQuickAdapter<StoreStockModel, BaseViewHolder>() {
    /**
     * The ids registered here are the same ones convert switches on, and convert has no branch for
     * any other view type.
     */
    init {
        // 1: banner row, 2: store stock row
        addItemType(1,
            R.layout.holder_kakao_store_stock_banner)
        addItemType(2,
            R.layout.holder_kakao_store_stock)
    }

    override fun convert(holder: BaseViewHolder, item: StoreStockModel) {
        item as StoreStockModel
        when(holder.itemViewType){
            1 -> HolderKakaoStoreStockBannerBinding.bind(holder.itemView).apply {
                ivBanner.loadImage(item.bannerUrl, false)
            }
            2 -> HolderKakaoStoreStockBinding.bind(holder.itemView).apply {
                val store = item.store
                tvStock.text = root.context.getString(R.string.kakao_remain_stock)
                tvStockQuantity.text = store?.stock?.toString()
                tvAddress.text = store?.address_eng.pickByLanguage(store?.address_chi)
                tvDistrict.text = store?.location_eng.pickByLanguage(store?.location_chi)
                // Both language variants are trimmed before picking, and joinNonEmpty receives the
                // day text ahead of the hours.
                val oh = store?.operation_hour_eng?.trim().pickByLanguage(store?.operation_hour_chi?.trim())
                val od = store?.operation_day_eng?.trim().pickByLanguage(store?.operation_day_chi?.trim())
                tvOpeningHours.text = joinNonEmpty(od, oh)

                // A missing distance shows a dash instead of passing null into the distance
                // template.
                tvDistance.text = if (item.distance == null) "-"
                else root.context.getString(R.string.kakao_store_distance).format(item.distance)


                when(groupVisible){
                    true -> groupStock.setGone()
                    else -> groupStock.showIfNotVisible()
                }
            }
        }

    }
}
