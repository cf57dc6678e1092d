/*
 * Wraps a parcelable pending big prize model in a BaseResponse. The model covers the prize's
 * activity, redemption window, pending flag and pickup timing. Each lowercase getter only re-reads
 * a capitalized constructor field.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * @description check the pending big prize status
 */
data class PendingBigPrizeResponse(val Data: PendingBigPrizeModel): BaseResponse (){
    @get:JvmName("data") val data get() = Data

    /**
     * Parcelize builds the Parcelable code from the constructor fields only; the body getters hold
     * no state to parcel.
     */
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
    ): Parcelable {
        @get:JvmName("activityId") val activityId get() = ActivityId
        @get:JvmName("pickupEndLeadtime") val pickupEndLeadtime get() = PickupEndLeadtime
        @get:JvmName("redemptionEnd") val redemptionEnd get() = RedemptionEnd
        @get:JvmName("redemptionStart") val redemptionStart get() = RedemptionStart
        /**
         * Kotlin already names an is-prefixed getter isFixedPickUpPeriod on the JVM, so no JvmName
         * is given.
         */
        val isFixedPickUpPeriod get() = IsFixedPickUpPeriod
        @get:JvmName("pickUpDateStart") val pickUpDateStart get() = PickUpDateStart
        @get:JvmName("pickUpDateEnd") val pickUpDateEnd get() = PickUpDateEnd
        @get:JvmName("pickUpPeriod") val pickUpPeriod get() = PickUpPeriod
    }
}
