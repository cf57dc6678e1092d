package com.pelnotro.loyalty.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class MultiMediaBannerModel<T>(
    override val itemType: Int,
    val data: T,
    val image: String?
) : MultiItemEntity {

    /**
     * Values for itemType, though the constructor accepts any Int, unlisted ones included.
     */
    companion object{
        const val TYPE_IMAGE = 1
        const val TYPE_YOUTUBE = 2
    }

}
