/*
 * Describes one banner media entry, an image or a video with optional flags and ids, and is
 * Parcelable through @Parcelize.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiMediaBanner(
    val id: Int? = null,
    val imageUrl: String?,
    val isCoverImage: Boolean? = null,
    val isPickUpTicketImage: Boolean? = null,
    val mediaType: String?,
    val elvaToProductId: Int? = null,
    val videoUrl: String? = null,
    val youtubeId: String? = null,
) : Parcelable {
    /**
     * Each constant carries its label in type, while the mediaType field is kept as a plain
     * nullable String.
     */
    enum class MediaType(val type: String) {
        IMAGE("Image"), VIDEO("Video")
    }
}
