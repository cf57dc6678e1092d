/*
 * Identifies one gift by type and integer id; activityId may be null.
 */
package com.pelnotro.loyalty.data.api.request

class ActivitySingleGiftRequest(
    val giftType: String,
    val giftId: Int,
    val activityId: Int?
)
