/*
 * Binds StoreListResponse.ListData items into holder_store rows showing distance, address, opening
 * days and hours, and a services strip. The strip's icons follow the store's flags. Tapping the
 * strip goes to StoreServicesClickListener with this adapter and the store.
 */
package app.adapter

import com.pelnotro.loyalty.databinding.StoreListResponseBinding
import app.storelocator.StoreLocatorNavigator
import app.ui.helpers.joinNonEmpty
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.StoreListResponse

class StoreListAdapter : com.chad.library.adapter.base.BaseQuickAdapter<Any, BaseViewHolder>(R.layout.holder_store) {
    var navigator: StoreLocatorNavigator? = null
    override fun convert(holder: BaseViewHolder, item: Any) {
        item as StoreListResponse.ListData

        with(StoreListResponseBinding.bind(holder.itemView)) {
            // Positive distances get an M suffix, so 250 becomes "250M". Zero or below shows "-".
            tvDistance.text = with(item.distance) { if (this > 0) "${this}M" else "-" }
            tvAddress.text = item.address_eng.pickByLanguage(item.address_chi)

            val day = item.operation_day_eng?.trim().pickByLanguage(item.operation_day_chi?.trim())
            val hour = item.operation_hour_eng?.trim().pickByLanguage(item.operation_hour_chi?.trim())
            tvOpeningHours.text = joinNonEmpty(day, hour)

            with(llServices) {
                ivCoffee.setVisible(item.hoYo)
                ivBakery.setVisible(item.IB_FBA)
                ivSteamStation.setVisible(item.steamStation)
                // The strip shows when any of the three flags is set.
                val hasService = item.IB_FBA.or(item.steamStation).or(item.hoYo)
                root.setVisible(hasService)
                // The listener is cleared when the strip is hidden so a recycled row cannot keep
                // another store's listener.
                if (hasService)
                    root.setOnClickListener(StoreServicesClickListener(this@StoreListAdapter, item))
                else
                    root.setOnClickListener(null)
            }
        }
    }
}
