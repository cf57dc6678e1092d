/*
 * Reply to a favourite action in which every field, including isFavorite, may be null.
 */
package com.pelnotro.loyalty.data.api.response

data class ElvaToFavouriteActionResponse(
    val isFavorite: Boolean?,
    val message: String?,
    val productGroupId: Int?,
)
