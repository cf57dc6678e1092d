package com.pelnotro.loyalty.data.api.request

/**
 * Same fields as DrateTecListRequest, kept as its own type for gift lists.
 */
class GiftListRequest(
        val PageSize: Int,
        val OrderByExpiryDate: Boolean,
        val FavorOnly: Boolean
)
