/*
 * A nullable record with member and product ids; its three Any? fields accept values of any type.
 */
package com.pelnotro.loyalty.data.model

data class ElvaToFavouriteRecord(
    val createdTime: String?,
    val expiredAfter: Any?,
    val id: Int?,
    val memberId: Int?,
    val notifyTime: Any?,
    val productId: Int?,
    val relationType: Int?,
    val removeTime: Any?,
    val status: Int?
)
