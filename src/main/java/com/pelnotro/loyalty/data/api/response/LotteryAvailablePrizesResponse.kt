/*
 * Describes one lottery prize: an award type, an image URL and a prize item id, any of which may
 * be null.
 */
package com.pelnotro.loyalty.data.api.response

class LotteryAvailablePrizesResponse {

    data class Prize(
        val awardType: Int?,
        val imageUrl: String?,
        val prizeItemId: Int?
    )
}
