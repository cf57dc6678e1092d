/*
 * Paging and filter options for listing lottery gifts; both ordering flags default to false.
 */
package com.pelnotro.loyalty.data.api.request

class MyLotteryGiftRequest(
    val PageSize: Int?,
    val activityId: Int?,
    val OrderByExpiryDate: Boolean? = false,
    val FavorOnly: Boolean? = false
)
