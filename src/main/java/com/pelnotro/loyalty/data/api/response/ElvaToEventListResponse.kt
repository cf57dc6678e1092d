/*
 * The response is itself an ArrayList of Event entries. In each Event, only whitelistInfo may be
 * null.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.ElvaToWhitelistInfoModel

class ElvaToEventListResponse : ArrayList<ElvaToEventListResponse.Event>() {
    data class Event(
        val activityKind: Int,
        val activityType: Int,
        val bodyImage: String,
        val id: Int,
        val whitelistInfo: ElvaToWhitelistInfoModel?,
    )
}
