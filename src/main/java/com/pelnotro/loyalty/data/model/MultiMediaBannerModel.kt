/*
 * Pairs any payload with an item type and an image string for a multi-type list adapter.
 */
package com.pelnotro.loyalty.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

data class MultiMediaBannerModel<T>(
    override val itemType: Int,
    val data: T,
    val image: String?
) : ItemTypeProvider {

    /**
     * itemType values: 1 is image, 2 is YouTube.
     */
    companion object{
        const val TYPE_IMAGE = 1
        const val TYPE_YOUTUBE = 2
    }

}
