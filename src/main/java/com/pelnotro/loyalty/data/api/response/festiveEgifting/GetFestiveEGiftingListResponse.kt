/*
 * Models the list response as an ArrayList subclass whose Parcelable items each describe an e-gift
 * entry, with titles in two languages and an optional video.
 */
package com.pelnotro.loyalty.data.api.response.festiveEgifting

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

class GetFestiveEGiftingListResponse : java.util.ArrayList<GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem>(){
    @Parcelize
    data class GetFestiveEGiftingListItem (
        val id: Int,
        val eGiftTemplateUrl: String,
        val eGiftShareUrl: String,
        val videoSuffix: String,
        val videoUrl: String?,
        val titleEn: String,
        val titleCn: String
    ) : Parcelable {
        /**
         * True only when videoUrl is neither null nor empty, so a value of "" counts as no video,
         * the same as null.
         */
        fun isVideo() : Boolean  = videoUrl.isNullOrEmpty().not()
    }
}
