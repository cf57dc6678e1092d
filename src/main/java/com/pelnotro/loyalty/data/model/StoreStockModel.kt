/*
 * One row of a multi-type list; the adapter picks the row's layout from itemType.
 */
package com.pelnotro.loyalty.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

data class StoreStockModel(
    override val itemType: Int,
    val bannerUrl: String? = null,
    val store: StoreModel? = null,
    val distance: Int? = null
) : ItemTypeProvider {
    /**
     * The values for itemType; the other fields default to null, so each row sets only the ones it
     * uses.
     */
    companion object {
        const val TYPE_BANNER = 1
        const val TYPE_STORE = 2
    }
}
