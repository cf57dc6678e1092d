/*
 * Holds seven nullable strings for background and menu fields; any of them may be absent, so
 * readers must handle null.
 */
package com.pelnotro.loyalty.data.api.response.festiveEgifting

data class GetElvaToFestiveUIResponse(
    val homeBackground: String?,
    val productListingBackground: String?,
    val pickupTicketBackground: String?,
    val elvatoMenu: String?,
    val productListingMenu: String?,
    val myPickupTicketMenu: String?,
    val orderRecordMenu: String?

)
