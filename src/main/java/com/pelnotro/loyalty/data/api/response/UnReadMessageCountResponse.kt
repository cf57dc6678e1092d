/*
 * Gson fills data from the Data key, and the count inside may arrive as UnReadCount or
 * unReadCount; it stays null when absent.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * Number of unread inbox messages (Message/UnReadMessageCount_V1).
 */
class UnReadMessageCountResponse(
    @SerializedName("Data")
    val data: APIData? = null
) : BaseResponse() {

    data class APIData(
        @SerializedName(value = "UnReadCount", alternate = ["unReadCount"])
        val unReadCount: Int? = null
    )
}
