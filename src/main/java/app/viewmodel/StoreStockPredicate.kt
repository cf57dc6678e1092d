/*
 * Filters stores by reserve flag and stock. When detail.detail?.IsReserve is true, every store
 * passes; otherwise only stores with stock above zero pass, and null stock counts as 0.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel
import com.pelnotro.loyalty.data.model.StoreModel

class StoreStockPredicate(val detail: RedemptionActivityStoreStockModel.DetailStoreStock) : (StoreModel) -> Boolean {

    override fun invoke(model: StoreModel): Boolean {
        return detail.detail?.IsReserve == true || (model.stock ?: 0) > 0
    }
}
