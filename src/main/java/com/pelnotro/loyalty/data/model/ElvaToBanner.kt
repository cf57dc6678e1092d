/*
 * Holds one banner's image, display order, validity window and landing targets, with every field
 * nullable.
 */
package com.pelnotro.loyalty.data.model

data class ElvaToBanner(
    val id: Int?,
    val imageUrl: String?,
    val landToCategoryId: Int?,
    val landToElvaToProductId: Int?,
    val landToEshopProductId: Int?,
    val moreDetailUrl: String?,
    val orderNo: Int?,
    val validEnd: String?,
    val validStart: String?
)
