package com.pelnotro.loyalty.data.api.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * @description check the pending big prize status
 */
data class PendingBigPrizeResponse(val Data: PendingBigPrizeModel): BaseResponse (){

    @Parcelize
    data class PendingBigPrizeModel(
        val ActivityId: Int?,
        val PickupEndLeadtime:Int?,
        val RedemptionEnd:String?,
        val RedemptionStart:String?,
        val isPending:Boolean?,
        val IsFixedPickUpPeriod:Boolean?,
        val PickUpDateStart:String?,
        val PickUpDateEnd:String?,
        val PickUpPeriod: Int?
    ): Parcelable
}
