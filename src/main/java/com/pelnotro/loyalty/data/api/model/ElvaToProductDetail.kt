/*
 * Product media entry: image or video URLs, a YouTube id, and nullable image-role flags.
 */
package com.pelnotro.loyalty.data.api.model

data class ElvaToProductDetail(
  val id: Int?,
  val imageUrl: String?,
  val isCoverImage: Boolean?,
  val isPickUpTicketImage: Boolean?,
  val mediaType: String?,
  val elvaToProductId: Int?,
  val videoUrl: String?,
  val youtubeId: String?
)
